/*
 * Groups an errcode and errmsg pair with a nested DataBean of three int counters and one String.
 * Every field is public and also has a plain getter and setter, none of which checks or converts
 * the value it reads or stores.
 */
package com.lorrira.weather.activity_library.data.response.morning;

public class MorningClockHistoryBean {

    /**
     * Null until set, so check it before reading DataBean fields; errcode and errmsg can be set
     * while this stays null.
     */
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

        public int joinCount;
        public int maxAwardGold;
        /**
         * Kept as text rather than a number or time type, so any parsing or comparison is left to
         * the caller; null until set.
         */
        public String maxEarlyTime;
        public int totalGold;

        public int getJoinCount() {
            return joinCount;
        }

        public int getMaxAwardGold() {
            return maxAwardGold;
        }

        public String getMaxEarlyTime() {
            return maxEarlyTime;
        }

        public int getTotalGold() {
            return totalGold;
        }

        public void setJoinCount(int joinCount) {
            this.joinCount = joinCount;
        }

        public void setMaxAwardGold(int maxAwardGold) {
            this.maxAwardGold = maxAwardGold;
        }

        public void setMaxEarlyTime(String maxEarlyTime) {
            this.maxEarlyTime = maxEarlyTime;
        }

        public void setTotalGold(int totalGold) {
            this.totalGold = totalGold;
        }
    }
}
