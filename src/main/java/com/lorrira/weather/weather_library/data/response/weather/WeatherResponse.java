/*
 * Maps a combined forecast reply: status and server_time sit at the top, and result groups the
 * three sections with the forecast_keypoint text.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/** Caiyun weather.json reply: realtime, hourly and daily in one. server_time is in seconds. */
public class WeatherResponse {
    public String status;
    public double server_time;
    public ResultBean result;

    public static class ResultBean {
        public RealtimeWeatherBean realtime;
        public HourlyWeatherBean hourly;
        public DailyWeatherBean daily;
        public String forecast_keypoint;
    }
}
