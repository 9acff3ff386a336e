/*
 * Plain data holder for a result that carries an integer error code, an error message, and one
 * nested DataBean of notice texts and morning and night time strings. Each field is public and
 * also has a getter and setter pair that only reads or assigns it; no conversion or validation
 * happens.
 */
package com.lorrira.weather.user_library.data;

public class NotifyListBean {

    /**
     * Kept as reported and never checked inside this class.
     */
    public int errcode;
    public DataBean data;
    public String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * DataBean is a non-static inner class, so each instance needs an enclosing NotifyListBean,
     * for example outer.new DataBean().
     */
    public class DataBean {

        /**
         * All five values are kept as raw strings, with no parsing of the time fields.
         */
        public String weatherNotice;
        public String rainFallNotice;
        public String morningTime;
        public String nightTime;
        public String earlyWarnNotice;

        public String getWeatherNotice() {
            return weatherNotice;
        }

        public void setWeatherNotice(String weatherNotice) {
            this.weatherNotice = weatherNotice;
        }

        public String getRainFallNotice() {
            return rainFallNotice;
        }

        public void setRainFallNotice(String rainFallNotice) {
            this.rainFallNotice = rainFallNotice;
        }

        public String getMorningTime() {
            return morningTime;
        }

        public void setMorningTime(String morningTime) {
            this.morningTime = morningTime;
        }

        public String getNightTime() {
            return nightTime;
        }

        public void setNightTime(String nightTime) {
            this.nightTime = nightTime;
        }

        public String getEarlyWarnNotice() {
            return earlyWarnNotice;
        }

        public void setEarlyWarnNotice(String earlyWarnNotice) {
            this.earlyWarnNotice = earlyWarnNotice;
        }
    }
}
