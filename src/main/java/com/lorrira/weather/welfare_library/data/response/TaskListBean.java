/*
 * Holds the task list reply: each task carries its reward, claim status and video progress as
 * watchVideoNum out of videoTotalNum.
 */
package com.lorrira.weather.welfare_library.data.response;

import java.util.List;

/** weather/task/myTaskList: the user's tasks; status 0 to do, 1 to claim, 2 done. */
public class TaskListBean {
    public int errcode;
    public String errmsg;
    public List<DataBean> data;

    public static class DataBean {
        public String taskId;
        public String taskName;
        public String taskDesc;
        public int taskAwardNum;
        public int status;
        public int watchVideoNum;
        public int videoTotalNum;
        public int isCanDouble;

        /**
         * Returns the raw int flag, so callers compare it with a number rather than test a
         * boolean.
         */
        public int isCanDouble() {
            return isCanDouble;
        }
    }
}
