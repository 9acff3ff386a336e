/*
 * Holds a wallet result as an errcode and errmsg pair over a DataBean of three int gold totals and
 * a list of GoldDetailBean groups. Each group pairs a createDate string with a list of
 * GoldDetailListBean rows, and those rows are the items MyWalletSection wraps. Every level exposes
 * public fields along with plain getters and setters.
 */
package com.lorrira.weather.base_library.data;

import java.util.List;

public class UserWalletsBean {

    /**
     * Null until set; callers walk data, then goldDetail, then goldDetailList, and any of these
     * steps can be null.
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

        /**
         * The three ints default to 0, and nothing ties accumulateIncome, todayGold or
         * totalGoldNum to sums of the detail rows, so they can disagree.
         */
        public int accumulateIncome;
        public int todayGold;
        public int totalGoldNum;
        /**
         * The getter returns this same List, not a copy, so changes made through it change the
         * bean; it is null until set and may also be empty.
         */
        public List<GoldDetailBean> goldDetail;

        public int getAccumulateIncome() {
            return accumulateIncome;
        }

        public int getTodayGold() {
            return todayGold;
        }

        public int getTotalGoldNum() {
            return totalGoldNum;
        }

        public List<GoldDetailBean> getGoldDetail() {
            return goldDetail;
        }

        public void setAccumulateIncome(int accumulateIncome) {
            this.accumulateIncome = accumulateIncome;
        }

        public void setTodayGold(int todayGold) {
            this.todayGold = todayGold;
        }

        public void setTotalGoldNum(int totalGoldNum) {
            this.totalGoldNum = totalGoldNum;
        }

        public void setGoldDetail(List<GoldDetailBean> goldDetail) {
            this.goldDetail = goldDetail;
        }

        public static class GoldDetailBean{

            /**
             * Kept as text; groups keep their List order, and nothing sorts them by this date.
             */
            public String createDate;
            public List<GoldDetailListBean> goldDetailList;

            public String getCreateDate() {
                return createDate;
            }

            public List<GoldDetailListBean> getGoldDetailList() {
                return goldDetailList;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setGoldDetailList(List<GoldDetailListBean> goldDetailList) {
                this.goldDetailList = goldDetailList;
            }

            /**
             * One detail row: gold is an int that defaults to 0, and createTime and date are
             * separate Strings with no rule linking them to the group's createDate.
             */
            public static class GoldDetailListBean {

                public String createTime;
                public String date;
                public int gold;
                public String goldTypeDesc;

                public String getCreateTime() {
                    return createTime;
                }

                public String getDate() {
                    return date;
                }

                public int getGold() {
                    return gold;
                }

                public String getGoldTypeDesc() {
                    return goldTypeDesc;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setGold(int gold) {
                    this.gold = gold;
                }

                public void setGoldTypeDesc(String goldTypeDesc) {
                    this.goldTypeDesc = goldTypeDesc;
                }
            }
        }
    }
}
