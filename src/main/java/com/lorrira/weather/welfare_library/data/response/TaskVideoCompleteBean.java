/*
 * Holds the reply after one rewarded video: gold granted, new balance and record id as strings,
 * plus the updated watch count and a doubling flag.
 */
package com.lorrira.weather.welfare_library.data.response;

/** weather/task/receiveWatchAdsAward: the gold for one watched video. */
public class TaskVideoCompleteBean {
    public int errcode;
    public String errmsg;
    public DataBean data;

    public static class DataBean {
        public String awardGold;
        public int isCanDouble;
        public String currentGold;
        public String goldRecordId;
        public int watchVideoNum;

        public int isCanDouble() {
            return isCanDouble;
        }
    }
}
