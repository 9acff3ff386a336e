/*
 * Pairs an errcode and errmsg with a DataBean of date parts, a signTime string and a totalGold
 * int. The date parts are stored separately, and each accessor only reads or writes its own field.
 */
package com.lorrira.weather.activity_library.data.response.morning;

public class MorningSignSignResponse {

    public DataBean data;
    public int errcode;
    public String errmsg;

    public DataBean getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public static class DataBean {

        /**
         * The date is split across yearAndMonth, dayOfWeek and dayOfMonth, each set on its own;
         * nothing keeps them consistent, so a caller that changes one must change the others too.
         */
        public String yearAndMonth = "";
        public String signTime = "";
        public int totalGold = 0;
        public String dayOfWeek = "";
        /**
         * Defaults to 0, which no calendar day of the month uses, so a fresh DataBean can be told
         * apart from a set one unless 0 is stored explicitly.
         */
        public int dayOfMonth = 0;

        public int getDayOfMonth() {
            return dayOfMonth;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getSignTime() {
            return signTime;
        }

        public int getTotalGold() {
            return totalGold;
        }

        public String getYearAndMonth() {
            return yearAndMonth;
        }

        public void setDayOfMonth(int dayOfMonth) {
            this.dayOfMonth = dayOfMonth;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public void setTotalGold(int totalGold) {
            this.totalGold = totalGold;
        }

        public void setYearAndMonth(String yearAndMonth) {
            this.yearAndMonth = yearAndMonth;
        }
    }
}
