/*
 * Holds per-day air quality as two lists, AQI entries and PM2.5 entries, each entry carrying its
 * own date. Each AQI entry gives max, average and min readings on the chn and usa scales. Max and
 * min are ints, while the average is a double, as a sample value like 81.99 needs.
 */
package com.lorrira.weather.weather_library.data.response.weather;

import java.util.List;

public class DailyAirQualityBean {
    /**
     * Inside this class the simple name AqiBean means the nested DailyAirQualityBean.AqiBean
     * below, not the top-level AqiBean of the same package, because a member type shadows it. Code
     * moved in or out of this class changes which one the name picks.
     */
    public List<AqiBean> aqi;
    /**
     * Null until set. Nothing here ties the length or dates of this list to the aqi list, so
     * callers pairing the two by index should compare their dates.
     */
    public List<DailyPm25Bean> pm25;

    public void setAqi(List<AqiBean> aqi) {
        this.aqi = aqi;
    }

    public void setPm25(List<DailyPm25Bean> pm25) {
        this.pm25 = pm25;
    }

    public List<AqiBean> getAqi() {
        return aqi;
    }

    public List<DailyPm25Bean> getPm25() {
        return pm25;
    }

    public static class AqiBean {
        /**
         * max : {"chn":138,"usa":62}
         * avg : {"chn":81.99,"usa":36.17}
         * min : {"chn":41,"usa":27}
         * date : 2018-08-21
         */

        public MaxBean max;
        public AvgBean avg;
        public MinBean min;
        /**
         * date has no default, so it is null until set, unlike the "-null" default used by other
         * daily beans.
         */
        public String date;

        public void setMax(MaxBean max) {
            this.max = max;
        }

        public void setAvg(AvgBean avg) {
            this.avg = avg;
        }

        public void setMin(MinBean min) {
            this.min = min;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public MaxBean getMax() {
            return max;
        }

        public AvgBean getAvg() {
            return avg;
        }

        public MinBean getMin() {
            return min;
        }

        public String getDate() {
            return date;
        }

        /**
         * MaxBean, AvgBean and MinBean share the chn/usa shape but are separate classes, so one
         * cannot be assigned where another is expected.
         */
        public static class MaxBean {
            /**
             * chn : 138
             * usa : 62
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

        public static class AvgBean {
            /**
             * chn : 81.99
             * usa : 36.17
             */

            public double chn;
            public double usa;

            public void setChn(double chn) {
                this.chn = chn;
            }

            public void setUsa(double usa) {
                this.usa = usa;
            }

            public double getChn() {
                return chn;
            }

            public double getUsa() {
                return usa;
            }
        }

        public static class MinBean {
            /**
             * chn : 41
             * usa : 27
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

}
