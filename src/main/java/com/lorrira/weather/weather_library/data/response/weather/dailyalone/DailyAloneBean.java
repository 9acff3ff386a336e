/*
 * Maps a daily reply into nested static classes: result holds the daily section and an alert block
 * whose content entries reuse every WeatherAlertBean field through the empty ContentBean subclass.
 * AlertPresenter parses into it and passes it on only when status equals "ok".
 */
package com.lorrira.weather.weather_library.data.response.weather.dailyalone;

import com.lorrira.weather.weather_library.data.response.weather.WeatherAlertBean;
import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean;

import java.util.List;

/** Caiyun daily.json reply, with the alerts when asked for. server_time is in seconds. */
public class DailyAloneBean {
    public String status;
    public double server_time;
    public ResultBean result;

    public static class ResultBean {
        public DailyWeatherBean daily;
        public AlertBean alert;

        public static class AlertBean {
            public String status;
            public List<ContentBean> content;

            /** One alert; code = two digits of type then two of level. */
            public static class ContentBean extends WeatherAlertBean {
            }
        }
    }
}
