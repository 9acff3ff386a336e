/*
 * Holds the user reply that AccessManager saves as JSON and parses back on every read.
 * MorningClockHistoryActivity reads data.userId from it to decide whether to load anything.
 */
package com.lorrira.weather.base_library.data;

/** The logged-in user, as login and bind replies return it. */
public class UserInfoBean {
    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * A null data or userId counts as logged out for the history screen.
         */
        private String userId;
        private String nickname;
        private String headImageUrl;
        private String phone;
        /** 0: bound to a phone only (WeChat still to bind), 1: WeChat only (phone still to bind), 2: both. */
        private Integer bindStatus;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadImageUrl() { return headImageUrl; }
        public void setHeadImageUrl(String headImageUrl) { this.headImageUrl = headImageUrl; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public Integer getBindStatus() { return bindStatus; }
        public void setBindStatus(Integer bindStatus) { this.bindStatus = bindStatus; }
    }
}
