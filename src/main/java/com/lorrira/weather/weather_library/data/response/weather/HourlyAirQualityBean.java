/*
 * Holds hourly air quality as two lists, AQI readings and PM2.5 readings. Both are null until set,
 * and the code does not link them to each other.
 */
package com.lorrira.weather.weather_library.data.response.weather;

import java.util.List;

public class HourlyAirQualityBean {
    public List<HourlyAqiBean> aqi;
    public List<HourlyPm25Bean> pm25;

    public void setAqi(List<HourlyAqiBean> aqi) {
        this.aqi = aqi;
    }

    public void setPm25(List<HourlyPm25Bean> pm25) {
        this.pm25 = pm25;
    }

    public List<HourlyAqiBean> getAqi() {
        return aqi;
    }

    public List<HourlyPm25Bean> getPm25() {
        return pm25;
    }
}
