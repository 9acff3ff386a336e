/*
 * Holds the sign-in calendar reply: the streak, a flag for today, and one entry per day of the
 * cycle with its gold and status. Each day carries both the numeric signStatus and the booleans
 * isSign and isToday, and getState returns signStatus unchanged.
 */
package com.lorrira.weather.welfare_library.data.response;

import java.util.List;

/** weather/gold/getSignList: the sign-in cycle; goldId is today's sign-in while it can still be doubled. */
public class SignListBean {
    public int errcode;
    public String errmsg;
    public DataBean data;

    public static class DataBean {
        public String goldId;
        public int signDays;
        public int isSignToday;
        public List<EverySignShowDTOSBean> everySignShowDTOS;

        public static class EverySignShowDTOSBean {
            public String day;
            public int dayNum;
            public int goldNum;
            public int signStatus;
            public boolean isSign;
            public boolean isToday;

            /** The server's signStatus: 0 not signed, 1 signed today and not yet doubled (a video doubles it), 2 signed, nothing to double. */
            public int getState() {
                return signStatus;
            }
        }
    }
}
