/*
 * Records usage figures for one app. It stores the app's display name and package name, its
 * last-used time, the start and end stamps of the measured window, and total foreground time. The
 * constructor fills every field, and setters allow each one to be replaced. The four long values
 * are passed through unchanged, so their units and origin depend entirely on the caller.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/**
 * ClassName：该类是统计使用时长的数据集合
 */
public class ZMTUsageStatsRequest implements Serializable{
    public String appName;
    public String packageName;
    /**
     * No ordering is enforced among the time fields; for example, a firstTimeStamp greater than
     * lastTimeStamp is stored as is.
     */
    public long lastTimeUsed;
    public long firstTimeStamp;
    public long lastTimeStamp;
    public long totalTimeInForeground;

    /**
     * The last four parameters are all longs in the order lastTimeUsed, firstTimeStamp,
     * lastTimeStamp, totalTimeInForeground. A call with any two swapped still compiles, so
     * argument order must be checked by hand.
     */
    public ZMTUsageStatsRequest(String appName, String packageName, long lastTimeUsed,
                                long firstTimeStamp, long lastTimeStamp, long totalTimeInForeground) {
        this.appName = appName;
        this.packageName = packageName;
        this.lastTimeUsed = lastTimeUsed;
        this.firstTimeStamp = firstTimeStamp;
        this.lastTimeStamp = lastTimeStamp;
        this.totalTimeInForeground = totalTimeInForeground;
    }

    public String getAppName() {
        return appName;
    }

    public long getFirstTimeStamp() {
        return firstTimeStamp;
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTotalTimeInForeground() {
        return totalTimeInForeground;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFirstTimeStamp(long firstTimeStamp) {
        this.firstTimeStamp = firstTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTotalTimeInForeground(long totalTimeInForeground) {
        this.totalTimeInForeground = totalTimeInForeground;
    }
}
