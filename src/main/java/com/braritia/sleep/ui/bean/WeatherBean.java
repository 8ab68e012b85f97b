/*
 * Holds four weather values for display: an image reference, a time stored as an int, a wind-power
 * string and an air-quality string, each read and written through plain getters and setters with
 * no checks, so unset strings stay null and the time stays 0.
 */
package com.braritia.sleep.ui.bean;

public class WeatherBean {
    private String weatherImage;//天气图片
    private int weatherTime;//天气时间
    private String windPower;//风力
    private String airQuality;//空气质量

    public String getWeatherImage() {
        return weatherImage;
    }

    public void setWeatherImage(String weatherImage) {
        this.weatherImage = weatherImage;
    }

    public int getWeatherTime() {
        return weatherTime;
    }

    public void setWeatherTime(int weatherTime) {
        this.weatherTime = weatherTime;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }
}
