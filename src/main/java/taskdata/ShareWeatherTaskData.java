package taskdata;

import androidx.annotation.DrawableRes;

/** The location city's weather for the share-weather task picture, filled by the weather page. */
public class ShareWeatherTaskData {
    private String place;
    private String date;
    private String temperature;
    @DrawableRes
    private int skyconIcon;
    private String skyconText;
    @DrawableRes
    private int aqiIcon;
    private String aqiText;
    private String imgUrl;

    /** True once the weather has been filled in. */
    public boolean isReady() {
        return place != null && date != null && temperature != null && skyconText != null;
    }

    public String getPlace() { return place; }
    public void setPlace(String place) { this.place = place; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTemperature() { return temperature; }
    public void setTemperature(String temperature) { this.temperature = temperature; }
    public int getSkyconIcon() { return skyconIcon; }
    public void setSkyconIcon(int skyconIcon) { this.skyconIcon = skyconIcon; }
    public String getSkyconText() { return skyconText; }
    public void setSkyconText(String skyconText) { this.skyconText = skyconText; }
    public int getAqiIcon() { return aqiIcon; }
    public void setAqiIcon(int aqiIcon) { this.aqiIcon = aqiIcon; }
    public String getAqiText() { return aqiText; }
    public void setAqiText(String aqiText) { this.aqiText = aqiText; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}
