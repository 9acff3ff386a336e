package com.lorrira.weather.base_library.data;

import java.io.Serializable;

/** A day's weather and the user's choices for the weather video (passed between the video screens). */
public class VideoInputBean implements Serializable {
    public String date;
    public String skycon;
    public String windDirection;
    public String windLevel;
    public String temperature;
    public int minTemperature;
    public int maxTemperature;
    public String quality;
    public String warn;
    public String place;
    public String nikeName;
    public String header;
    public String cover;
    public String videoType;
    public String videoPath;
}
