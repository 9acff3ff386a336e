/*
 * Holds one hour's wind as a datetime string plus direction and speed as doubles.
 */
package com.lorrira.weather.weather_library.data.response.weather;

/**
 * 风：
 * "wind": [
 * {
 * "direction": 260.28,
 * "speed": 13.01,
 * "datetime": "2019-04-30T11:00+08:00"
 * }, {
 * "direction": 250,
 * "speed": 5,
 * "datetime": "2019-04-30T12:00+08:00"
 * }, {
 * "direction": 250,
 * "speed": 5,
 * "datetime": "2019-04-30T13:00+08:00"
 * }
 * ]
 */
public class HourlyWindBean {

    /**
     * direction : 270.59
     * speed : 7.31
     * datetime : 2019-04-30T13:00+08:00
     */

    public String datetime = "-null";
    /**
     * direction and speed start at 0.0 and datetime at the literal "-null" text, so an unset entry
     * reads as calm at an unknown time instead of being null. Callers cannot tell an unset 0.0
     * from a real zero reading.
     */
    public double direction = 0.0;
    public double speed = 0.0;

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getDatetime() {
        return datetime;
    }

    public double getDirection() {
        return direction;
    }

    public double getSpeed() {
        return speed;
    }
}
