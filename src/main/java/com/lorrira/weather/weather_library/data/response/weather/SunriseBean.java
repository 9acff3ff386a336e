/*
 * Holds one sunrise time as text, such as 05:59, starting as the literal "-null" until set.
 */
package com.lorrira.weather.weather_library.data.response.weather;

public class SunriseBean {

    /**
     * time : 05:59
     */

    public String time="-null";

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
