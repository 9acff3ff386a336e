/*
 * Pairs an errcode and errmsg with a DataBean holding activityName and two int counters, exposed
 * through public fields and plain accessors.
 */
package com.lorrira.weather.activity_library.data.response.morning;

public class MorningSignInfoResponse {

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
         * Unlike the outer fields, the DataBean starts with an empty name and zero counts, so
         * reads on a fresh instance give "" and 0 rather than null; a setter can still store null.
         */
        public String activityName = "";
        public int joinNum = 0;
        public int poolNum = 0;

        public String getActivityName() {
            return activityName;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public int getPoolNum() {
            return poolNum;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public void setPoolNum(int poolNum) {
            this.poolNum = poolNum;
        }
    }
}
