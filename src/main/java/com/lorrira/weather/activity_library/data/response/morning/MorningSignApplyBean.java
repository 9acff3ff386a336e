/*
 * Groups an errcode and errmsg pair with a nested DataBean whose fields are all Strings except
 * signUpStatus. The strings are stored exactly as given, and every accessor only reads or writes
 * its field with no checks.
 */
package com.lorrira.weather.activity_library.data.response.morning;

public class MorningSignApplyBean {

    /**
     * Null until set, so errcode may be read even when no DataBean exists.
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

        public String activityName;
        /**
         * punchInBegin, punchInDate and punchInEnd are independent strings; nothing here checks
         * that begin comes before end or that the three share a format.
         */
        public String punchInBegin;
        public String punchInDate;
        public String punchInEnd;
        public String settlementTime;
        public String signUpDate;
        /**
         * Defaults to 0 when never set, so an unset value cannot be told apart from a stored 0;
         * this class defines no named constants for the values it may hold.
         */
        public int signUpStatus;

        public String getActivityName() {
            return activityName;
        }

        public String getPunchInBegin() {
            return punchInBegin;
        }

        public String getPunchInDate() {
            return punchInDate;
        }

        public String getPunchInEnd() {
            return punchInEnd;
        }

        public String getSettlementTime() {
            return settlementTime;
        }

        public String getSignUpDate() {
            return signUpDate;
        }

        public int getSignUpStatus() {
            return signUpStatus;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setPunchInBegin(String punchInBegin) {
            this.punchInBegin = punchInBegin;
        }

        public void setPunchInDate(String punchInDate) {
            this.punchInDate = punchInDate;
        }

        public void setPunchInEnd(String punchInEnd) {
            this.punchInEnd = punchInEnd;
        }

        public void setSettlementTime(String settlementTime) {
            this.settlementTime = settlementTime;
        }

        public void setSignUpDate(String signUpDate) {
            this.signUpDate = signUpDate;
        }

        public void setSignUpStatus(int signUpStatus) {
            this.signUpStatus = signUpStatus;
        }
    }
}
