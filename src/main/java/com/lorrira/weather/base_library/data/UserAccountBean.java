/*
 * Holds the account reply. Gold and money both arrive as strings, so display can use them directly
 * while arithmetic needs parsing.
 */
package com.lorrira.weather.base_library.data;

/** Reply of weather/user/getUserAccount: the user's gold and money. */
public class UserAccountBean {
    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * data is null when the reply omits it.
     */
    public static class DataBean {
        private String goldNum;
        private String money;

        public String getGoldNum() { return goldNum; }
        public void setGoldNum(String goldNum) { this.goldNum = goldNum; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
    }
}
