/*
 * Wraps one RealtimeWeatherBean under result; CityManageActivity receives it from
 * RealTimePresenter and hands it to the status-bar notification.
 */
package com.lorrira.weather.weather_library.data.response.weather.realtime_alone;

import com.lorrira.weather.weather_library.data.response.weather.RealtimeWeatherBean;

/** Caiyun realtime.json reply. server_time is in seconds. */
public class RealTimeAloneBean {
    public String status;
    public double server_time;
    public ResultBean result;

    public static class ResultBean {
        public RealtimeWeatherBean realtime;
    }
}
