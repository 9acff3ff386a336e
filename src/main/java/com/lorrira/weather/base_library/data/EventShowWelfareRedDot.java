/*
 * An event object; isShowRedDot returns showRedDot as an int, 1 or 0.
 */
package com.lorrira.weather.base_library.data;

/** Shows (1) or hides (0) the red dot on the welfare tab. */
public class EventShowWelfareRedDot {
    public int showRedDot;

    public int isShowRedDot() {
        return showRedDot;
    }
}
