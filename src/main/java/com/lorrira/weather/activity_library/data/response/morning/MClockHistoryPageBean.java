/*
 * Holds one page of check-in history as parsed from the server. The activity pages by pageNum and
 * total and shows each ListBean as a row.
 */
package com.lorrira.weather.activity_library.data.response.morning;

import java.util.List;

/** weather/morningSign/joinHistoryPage: one page of the user's check-in periods. */
public class MClockHistoryPageBean {
    public int errcode;
    public String errmsg;
    public DataBean data;

    public static class DataBean {
        public int pageNum;
        public int pageSize;
        public int total;
        public List<ListBean> list;
    }

    public static class ListBean {
        public String activityName;
        public String punchInDate;
        /**
         * signStatus 1 shows as checked in, and settled chooses between showing awardGold and
         * showing pending in the row.
         */
        public int signStatus;
        public String signTime;
        public int awardGold;
        public boolean settled;
    }
}
