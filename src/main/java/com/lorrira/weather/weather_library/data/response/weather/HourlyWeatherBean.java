/*
 * Holds an hourly forecast: status and description strings, an HourlyAirQualityBean, and lists of
 * hourly humidity, visibility, wind, pressure, cloud rate, temperature and sky-condition entries.
 * status and description start as the literal "-null" text, while the list and air quality fields
 * start as null. Each setter stores the given object as is, without copying.
 */
package com.lorrira.weather.weather_library.data.response.weather;

import java.util.List;

public class HourlyWeatherBean {
    /**
     * status : ok
     * air_quality : {...}
     * probability : [...]
     * humidity : [...]
     * visibility : [...]
     * wind : [...]
     * pressure : [...]
     * cloudrate : [...]
     * precipitation : [...]
     * temperature : [...]
     * apparent_temperature : [...]
     * dswrf : [...]
     * cloudbase : [...]
     * skycon : [...]
     * ozone : [...]
     * description : 多云
     */

    public String status = "-null";
    public HourlyAirQualityBean air_quality;
    public List<HourlyHumidityBean> humidity;
    public List<HourlyVisibilityBean> visibility;
    /**
     * HourlyWindBean entries default to direction and speed 0.0, so an entry whose values were
     * never set reads as calm rather than null.
     */
    public List<HourlyWindBean> wind;
    /**
     * Named pres, with getPres and setPres, while DailyWeatherBean names its counterpart pressure,
     * so shared code cannot read both by one name.
     */
    public List<HourlyPresBean> pres;
    public List<HourlyCloudrateBean> cloudrate;
    public List<HourlyTemperatureBean> temperature;
    public List<HourlySkyconBean> skycon;
    /**
     * description is one string for the whole response, not a per-hour list like the other
     * measures.
     */
    public String description = "-null";

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAir_quality(HourlyAirQualityBean air_quality) {
        this.air_quality = air_quality;
    }

    public void setHumidity(List<HourlyHumidityBean> humidity) {
        this.humidity = humidity;
    }

    public void setVisibility(List<HourlyVisibilityBean> visibility) {
        this.visibility = visibility;
    }

    public void setWind(List<HourlyWindBean> wind) {
        this.wind = wind;
    }

    public void setPres(List<HourlyPresBean> pres) {
        this.pres = pres;
    }

    public void setCloudrate(List<HourlyCloudrateBean> cloudrate) {
        this.cloudrate = cloudrate;
    }

    public void setTemperature(List<HourlyTemperatureBean> temperature) {
        this.temperature = temperature;
    }

    public void setSkycon(List<HourlySkyconBean> skycon) {
        this.skycon = skycon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public HourlyAirQualityBean getAir_quality() {
        return air_quality;
    }

    public List<HourlyHumidityBean> getHumidity() {
        return humidity;
    }

    public List<HourlyVisibilityBean> getVisibility() {
        return visibility;
    }

    public List<HourlyWindBean> getWind() {
        return wind;
    }

    public List<HourlyPresBean> getPres() {
        return pres;
    }

    public List<HourlyCloudrateBean> getCloudrate() {
        return cloudrate;
    }

    public List<HourlyTemperatureBean> getTemperature() {
        return temperature;
    }

    public List<HourlySkyconBean> getSkycon() {
        return skycon;
    }

    public String getDescription() {
        return description;
    }

}
