/*
 * Holds the withdrawal history reply as a list of months, each with its records. The records
 * implement MultiItemEntity so a multi-type adapter can place them under their month headers.
 */
package com.lorrira.weather.base_library.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Reply of weather/gold/getExtractRecord: withdrawals grouped by month. */
public class ReflectHistoryBean {
    private int errcode;
    private String errmsg;
    private List<DataBean> data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String yearMonth;
        /**
         * May be null when the reply omits it, so iterate only after a check.
         */
        private List<RecordDescListBean> recordDescList;

        public String getYearMonth() { return yearMonth; }
        public void setYearMonth(String yearMonth) { this.yearMonth = yearMonth; }
        public List<RecordDescListBean> getRecordDescList() { return recordDescList; }
        public void setRecordDescList(List<RecordDescListBean> recordDescList) { this.recordDescList = recordDescList; }

        /** Level 1 of the withdrawal history list, below its month (item type 1). */
        public static class RecordDescListBean implements MultiItemEntity {
            /**
             * money is text, so sums or comparisons need parsing.
             */
            private String money;
            private String createTime;
            /**
             * A plain int code from the server; its values are not decoded here.
             */
            private int status;

            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
            @Override
            public int getItemType() { return 1; }
        }
    }
}
