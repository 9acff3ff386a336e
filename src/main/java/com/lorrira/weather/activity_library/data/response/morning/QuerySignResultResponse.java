/*
 * Pairs an errcode and errmsg with a DataBean of join and pop-up status ints, and declares named
 * int constants alongside them. The constants are only plain ints, so nothing in the class limits
 * the status fields to those values.
 */
package com.lorrira.weather.activity_library.data.response.morning;

public class QuerySignResultResponse {

    /**
     * The two values that match showPop; the DataBean default of 1 equals SHOW_POP.
     */
    public static final int NO_SHOW_POP = 0;
    public static final int SHOW_POP = 1;

    /**
     * NOT_JOIN, NOT_SIGN and SIGN use 0 to 2, and NOT_JOIN shares the value 0 with NO_SHOW_POP, so
     * compare each field only against its own group of constants.
     */
    public static final int NOT_JOIN = 0;
    public static final int NOT_SIGN = 1;
    public static final int SIGN = 2;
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
         * joinStatus and lastActivityJoinStatus both start at 0, the value of NOT_JOIN, so a
         * DataBean that is never filled reads as not joined.
         */
        public int joinStatus = 0;
        public int lastActivityJoinStatus = 0;
        public String lastActivityDate = "";
        public String lastActivityName = "";
        /**
         * Starts at 1, the value of SHOW_POP, so a DataBean whose showPop is never set reports
         * that the pop-up should show.
         */
        public int showPop = 1;

        public int getJoinStatus() {
            return joinStatus;
        }

        public String getLastActivityDate() {
            return lastActivityDate;
        }

        public int getLastActivityJoinStatus() {
            return lastActivityJoinStatus;
        }

        public String getLastActivityName() {
            return lastActivityName;
        }

        public int getShowPop() {
            return showPop;
        }

        public void setJoinStatus(int joinStatus) {
            this.joinStatus = joinStatus;
        }

        public void setLastActivityDate(String lastActivityDate) {
            this.lastActivityDate = lastActivityDate;
        }

        public void setLastActivityJoinStatus(int lastActivityJoinStatus) {
            this.lastActivityJoinStatus = lastActivityJoinStatus;
        }

        public void setLastActivityName(String lastActivityName) {
            this.lastActivityName = lastActivityName;
        }

        public void setShowPop(int showPop) {
            this.showPop = showPop;
        }
    }
}
