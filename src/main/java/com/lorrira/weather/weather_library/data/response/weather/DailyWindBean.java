/*
 * Holds one day's wind as average, minimum and maximum WindBean values plus a date string. The
 * three share one type, so only the field used tells them apart.
 */
package com.lorrira.weather.weather_library.data.response.weather;

public class DailyWindBean {

    /**
     * avg : {"speed":6.49,"direction":313.18}
     * min : {"speed":1.85,"direction":8.49}
     * date : 2018-08-21
     * max : {"speed":10.91,"direction":210.69}
     */

    public WindBean avg;
    public WindBean min;
    /**
     * Starts as the literal "-null" text rather than null, so getDate before setDate returns that
     * text, while the WindBean fields still start null.
     */
    public String date = "-null";
    public WindBean max;

    public void setAvg(WindBean avg) {
        this.avg = avg;
    }

    public void setMin(WindBean min) {
        this.min = min;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMax(WindBean max) {
        this.max = max;
    }

    public WindBean getAvg() {
        return avg;
    }

    public WindBean getMin() {
        return min;
    }

    public String getDate() {
        return date;
    }

    public WindBean getMax() {
        return max;
    }

}
