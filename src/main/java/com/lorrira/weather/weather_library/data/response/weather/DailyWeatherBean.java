/*
 * Collects a daily forecast: a status string, a DailyAirQualityBean, a LifeIndexBean of lifestyle
 * indices, and lists of per-day entries for humidity, cloud rate, pressure, wind, visibility,
 * dswrf, astro, temperature, precipitation and three sky-condition lists. The underscored names
 * such as air_quality and life_index match the keys seen in the sample comments of the other
 * response beans. Every field is public, with getters and setters that only read or assign it.
 */
package com.lorrira.weather.weather_library.data.response.weather;

import java.util.List;

public class DailyWeatherBean {
    /**
     * status has no default here, unlike HourlyWeatherBean, whose status starts as "-null".
     */
    public String status;
    public DailyAirQualityBean air_quality;
    /**
     * Here LifeIndexBean is the top-level class with one list per index. RealtimeWeatherBean
     * declares its own nested LifeIndexBean with single values, and the two are not
     * interchangeable.
     */
    public LifeIndexBean life_index;
    /**
     * Each list field starts as null, so a caller must null-check before iterating. Setters keep
     * the caller's list object rather than a copy.
     */
    public List<DailyHumidityBean> humidity;
    public List<DailyCloudrateBean> cloudrate;
    public List<DailyPresBean> pressure;
    public List<DailyWindBean> wind;
    public List<DailyVisibilityBean> visibility;
    public List<DswrfBean> dswrf;
    /**
     * Each AstroBean carries its own date. Nothing here aligns positions across lists, so code
     * pairing entries from different lists by index should compare their dates first.
     */
    public List<AstroBean> astro;
    public List<DailyTemperatureBean> temperature;
    /**
     * PrecipitationBean here resolves to the top-level class of this package, not
     * RealtimeWeatherBean.PrecipitationBean, which is nested and not imported.
     */
    public List<PrecipitationBean> precipitation;
    public List<DailySkyconBean> skycon;
    public List<DailySkycon08h20hBean> skycon_08h_20h;
    public List<DailySkycon20h32hBean> skycon_20h_32h;


    public void setStatus(String status) {
        this.status = status;
    }

    public void setAir_quality(DailyAirQualityBean air_quality) {
        this.air_quality = air_quality;
    }

    public void setLife_index(LifeIndexBean life_index) {
        this.life_index = life_index;
    }

    public void setHumidity(List<DailyHumidityBean> humidity) {
        this.humidity = humidity;
    }

    public void setCloudrate(List<DailyCloudrateBean> cloudrate) {
        this.cloudrate = cloudrate;
    }

    public void setPressure(List<DailyPresBean> pressure) {
        this.pressure = pressure;
    }

    public void setWind(List<DailyWindBean> wind) {
        this.wind = wind;
    }

    public void setVisibility(List<DailyVisibilityBean> visibility) {
        this.visibility = visibility;
    }

    public void setDswrf(List<DswrfBean> dswrf) {
        this.dswrf = dswrf;
    }

    public void setAstro(List<AstroBean> astro) {
        this.astro = astro;
    }

    public void setTemperature(List<DailyTemperatureBean> temperature) {
        this.temperature = temperature;
    }

    public void setPrecipitation(List<PrecipitationBean> precipitation) {
        this.precipitation = precipitation;
    }

    public void setSkycon(List<DailySkyconBean> skycon) {
        this.skycon = skycon;
    }

    public void setSkycon_08h_20h(List<DailySkycon08h20hBean> skycon_08h_20h) {
        this.skycon_08h_20h = skycon_08h_20h;
    }

    public void setSkycon_20h_32h(List<DailySkycon20h32hBean> skycon_20h_32h) {
        this.skycon_20h_32h = skycon_20h_32h;
    }

    public String getStatus() {
        return status;
    }

    public DailyAirQualityBean getAir_quality() {
        return air_quality;
    }

    public LifeIndexBean getLife_index() {
        return life_index;
    }

    public List<DailyHumidityBean> getHumidity() {
        return humidity;
    }

    public List<DailyCloudrateBean> getCloudrate() {
        return cloudrate;
    }

    public List<DailyPresBean> getPressure() {
        return pressure;
    }

    public List<DailyWindBean> getWind() {
        return wind;
    }

    public List<DailyVisibilityBean> getVisibility() {
        return visibility;
    }

    public List<DswrfBean> getDswrf() {
        return dswrf;
    }

    public List<AstroBean> getAstro() {
        return astro;
    }

    public List<DailyTemperatureBean> getTemperature() {
        return temperature;
    }

    public List<PrecipitationBean> getPrecipitation() {
        return precipitation;
    }

    public List<DailySkyconBean> getSkycon() {
        return skycon;
    }

    public List<DailySkycon08h20hBean> getSkycon_08h_20h() {
        return skycon_08h_20h;
    }

    public List<DailySkycon20h32hBean> getSkycon_20h_32h() {
        return skycon_20h_32h;
    }
}
