/*
 * Holds one alert as public fields filled by response key, each with a plain getter and setter
 * over the same field, so code may use either. The class is Serializable and its fields are
 * strings, a list and a double, so an instance can go through Java serialization as long as the
 * list it holds is serializable too. DailyAloneBean reuses all of it through an empty subclass for
 * each entry of its alert content.
 */
package com.lorrira.weather.weather_library.data.response.weather;

import java.util.List;

/**
 * Holds one weather alert. Field names match the response keys in the sample below, so they must
 * not be renamed.
 */
public class WeatherAlertBean implements java.io.Serializable {
    /**
     * request_status : ok
     * alertId : 54dc3f8d48913024bd66d7a497b9cb5d2018
     * location : CN260100
     * city : 北京市
     * county : 大兴区
     * province : 北京市
     * code : 18
     * source : 北京市大兴区气象台
     * title : 北京市大兴区气象台发布雾橙色预警【Ⅲ级/一般】
     * adcode : CN530323
     * latlon : [39.17,31.57]
     * description : 市民朋友们请注意，受高湿环境影响，北京市大兴区今晨部分地区易发生雾天气，其中能见度小于200米的地方已达到公路交通的封路标准，请注意调整出行计划，驾车慢行并开启雾灯、防雾灯等设施，由于有雨天后对行人造成交通事故的案例，提醒行人避让公路车辆。北京市大兴区气象台2022年07月01日06时47分发布。
     * status : 预警中
     * regionId : 127
     * pubtimestamp : 5.4051629E7
     */

    public String request_status;
    public String alertId;
    public String location;
    public String city;
    public String county;
    public String province;
    /**
     * Stored as text, so the digits keep any leading zero; ContentBean describes how they split.
     */
    public String code;
    public String source;
    public String title;
    public String adcode;
    /**
     * The sample has two numbers, [39.17,31.57]. Their order is taken as the response gives it.
     * The list is null when the key is absent.
     */
    public List<Double> latlon;
    public String description;
    /**
     * Free text from the response, as in the sample; nothing here maps it to a fixed set.
     */
    public String status;
    /**
     * Kept as text even though the sample looks numeric, so any value the response sends is
     * accepted.
     */
    public String regionId;
    /**
     * A double, because the sample value 5.4051629E7 comes in exponent form. Read it as a whole
     * number only after checking its range.
     */
    public double pubtimestamp;

    /**
     * The setters assign without any check, so null and empty values are stored as given.
     */
    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later edits to that list show through
     * getLatlon.
     */
    public void setLatlon(List<Double> latlon) {
        this.latlon = latlon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * A primitive, so an alert never given a value reads 0.0, which cannot be told apart from a
     * sent zero.
     */
    public void setPubtimestamp(double pubtimestamp) {
        this.pubtimestamp = pubtimestamp;
    }

    /**
     * The getters return the fields as stored, with no defaults filled in.
     */
    public String getRequest_status() {
        return request_status;
    }

    public String getAlertId() {
        return alertId;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getAdcode() {
        return adcode;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<Double> getLatlon() {
        return latlon;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getRegionId() {
        return regionId;
    }

    public double getPubtimestamp() {
        return pubtimestamp;
    }
}
