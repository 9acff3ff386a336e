/*
 * Groups per-day lifestyle indices (car washing, cold risk, comfort, dressing and ultraviolet) as
 * five separate lists, each null until set.
 */
package com.lorrira.weather.weather_library.data.response.weather;

import java.util.List;

/**
 * This is the list-based form used by DailyWeatherBean. RealtimeWeatherBean declares its own
 * nested LifeIndexBean holding single ultraviolet and comfort values, and inside that class the
 * nested one shadows this one.
 */
public class LifeIndexBean {
    /**
     * carWashing and coldRisk are camelCase, unlike underscored names elsewhere such as
     * life_index, so any name-based mapping must match these spellings exactly.
     */
    public List<DailyCarWashingBean> carWashing;
    public List<DailyColdRiskBean> coldRisk;
    public List<DailyComfortBean> comfort;
    public List<DailyDressingBean> dressing;
    public List<DailyUltravioletBean> ultraviolet;

    public void setCarWashing(List<DailyCarWashingBean> carWashing) {
        this.carWashing = carWashing;
    }

    public void setColdRisk(List<DailyColdRiskBean> coldRisk) {
        this.coldRisk = coldRisk;
    }

    public void setComfort(List<DailyComfortBean> comfort) {
        this.comfort = comfort;
    }

    public void setDressing(List<DailyDressingBean> dressing) {
        this.dressing = dressing;
    }

    public void setUltraviolet(List<DailyUltravioletBean> ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public List<DailyCarWashingBean> getCarWashing() {
        return carWashing;
    }

    public List<DailyColdRiskBean> getColdRisk() {
        return coldRisk;
    }

    public List<DailyComfortBean> getComfort() {
        return comfort;
    }

    public List<DailyDressingBean> getDressing() {
        return dressing;
    }

    public List<DailyUltravioletBean> getUltraviolet() {
        return ultraviolet;
    }
}
