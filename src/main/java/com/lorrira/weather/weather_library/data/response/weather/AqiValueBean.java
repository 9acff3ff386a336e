/*
 * Holds one AQI reading on the chn and usa scales as doubles, so fractional values such as 33.46
 * are kept. Both start at 0.0 until set.
 */
package com.lorrira.weather.weather_library.data.response.weather;

public class AqiValueBean {

    /**
     * chn : 230
     * usa : 168
     */

    public double chn;
    public double usa;

    public void setChn(double chn) {
        this.chn = chn;
    }

    public void setUsa(double usa) {
        this.usa = usa;
    }

    public double getChn() {
        return chn;
    }

    public double getUsa() {
        return usa;
    }
}
