/*
 * A status string plus the ranking rows as AirQualityBean items.
 */
package com.lorrira.weather.weather_library.data.response.air_quality;

import java.util.List;

public class AirQualityRankingResponse {
    public String status;
    public List<AirQualityBean> result;
}
