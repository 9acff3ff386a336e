/*
 * Pairs a timestamp string with an AQI value on two scales, chn and usa, held as ints in the
 * nested ValueBean.
 */
package com.lorrira.weather.weather_library.data.response.weather;

public class AqiBean {
    public String datetime;
    /**
     * Null until set, so callers reading value.chn must check it first.
     */
    public ValueBean value;

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public String getDatetime() {
        return datetime;
    }

    public ValueBean getValue() {
        return value;
    }

    /**
     * ValueBean keeps whole numbers only, while AqiValueBean is the double-valued counterpart used
     * by HourlyAqiBean.
     */
    public static class ValueBean {
        /**
         * chn : 21
         * usa : 25
         */

        public int chn;
        public int usa;

        public void setChn(int chn) {
            this.chn = chn;
        }

        public void setUsa(int usa) {
            this.usa = usa;
        }

        public int getChn() {
            return chn;
        }

        public int getUsa() {
            return usa;
        }
    }
}
