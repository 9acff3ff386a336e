/*
 * Holds one current-conditions reading. Doubles carry temperature, apparent temperature,
 * visibility, dswrf, pressure, cloud rate and humidity, a string carries skycon, and nested beans
 * carry wind, precipitation, air quality and life indices. The nested classes share simple names
 * with top-level classes of the same package, such as LifeIndexBean, WindBean and
 * PrecipitationBean, and inside this file those names mean the nested versions. Each field is
 * public with a getter and setter that only read or assign it. The outer doubles start at 0.0 and
 * the outer strings and objects at null.
 */
package com.lorrira.weather.weather_library.data.response.weather;

public class RealtimeWeatherBean {

    /**
     * status : ok
     * temperature : 17.61
     * skycon : CLOUDY
     * visibility : 15.13
     * dswrf : 0
     * wind : {"direction":110.99,"speed":2}
     * precipitation : {"local":{"datasource":"radar","status":"ok","intensity":0},"nearest":{"distance":0,"intensity":0,"status":"not available"}}
     * pressure : 100621.84
     * apparent_temperature : 17.61
     * cloudrate : 0.94
     * humidity : 0.88
     * air_quality : {"pm25":17,"description":{"chn":"优","usa":"优"},"aqi":{"chn":23,"usa":27}}
     * life_index : {"ultraviolet":{"index":0.0,"desc":"最弱"},"comfort":{"index":"08","desc":"温暖"}}
     */

    public String status;
    /**
     * temperature and apparent_temperature are kept separately. The sample shows both as 17.61,
     * and nothing here derives one from the other.
     */
    public double temperature;
    /**
     * skycon is free text such as CLOUDY. Nothing here checks it against a fixed set, so any text
     * that is set is kept.
     */
    public String skycon;
    public double visibility;
    public double dswrf;
    /**
     * wind is the nested RealtimeWeatherBean.WindBean, a single direction and speed pair, not the
     * top-level WindBean used by DailyWindBean.
     */
    public WindBean wind;
    /**
     * Resolves to the nested PrecipitationBean with local and nearest parts, not the top-level
     * PrecipitationBean that DailyWeatherBean lists.
     */
    public PrecipitationBean precipitation;
    public double pressure;
    public double apparent_temperature;
    /**
     * The sample gives cloudrate and humidity as 0.94 and 0.88, between 0 and 1. Nothing here
     * scales or bounds them, so a percentage shown to users needs a multiply by 100, giving 88
     * from 0.88.
     */
    public double cloudrate;
    public double humidity;
    /**
     * Null until set. Its pollutant strings default to "0" only once the object exists, so callers
     * must null-check air_quality itself first.
     */
    public AirQualityBean air_quality;
    /**
     * Resolves to the nested LifeIndexBean with single ultraviolet and comfort values, not the
     * top-level list-based LifeIndexBean of this package.
     */
    public LifeIndexBean life_index;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public void setDswrf(double dswrf) {
        this.dswrf = dswrf;
    }

    public void setWind(WindBean wind) {
        this.wind = wind;
    }

    public void setPrecipitation(PrecipitationBean precipitation) {
        this.precipitation = precipitation;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setApparent_temperature(double apparent_temperature) {
        this.apparent_temperature = apparent_temperature;
    }

    public void setCloudrate(double cloudrate) {
        this.cloudrate = cloudrate;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setAir_quality(AirQualityBean air_quality) {
        this.air_quality = air_quality;
    }

    public void setLife_index(LifeIndexBean life_index) {
        this.life_index = life_index;
    }

    public String getStatus() {
        return status;
    }

    public double getTemperature() {
        return temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public double getVisibility() {
        return visibility;
    }

    public double getDswrf() {
        return dswrf;
    }

    public WindBean getWind() {
        return wind;
    }

    public PrecipitationBean getPrecipitation() {
        return precipitation;
    }

    public double getPressure() {
        return pressure;
    }

    public double getApparent_temperature() {
        return apparent_temperature;
    }

    public double getCloudrate() {
        return cloudrate;
    }

    public double getHumidity() {
        return humidity;
    }

    public AirQualityBean getAir_quality() {
        return air_quality;
    }

    public LifeIndexBean getLife_index() {
        return life_index;
    }

    /**
     * direction and speed default to 0.0, so an unset wind reads as calm. Sample directions such
     * as 110.99 lie between 0 and 360, but nothing here enforces a range.
     */
    public static class WindBean {
        /**
         * direction : 110.99
         * speed : 2.0
         */

        public double direction;
        public double speed;

        public void setDirection(double direction) {
            this.direction = direction;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public double getDirection() {
            return direction;
        }

        public double getSpeed() {
            return speed;
        }
    }

    /**
     * Splits precipitation into local and nearest parts, each with its own status string. In the
     * sample, nearest says not available while local says ok, so each part's status should be read
     * before its intensity is used.
     */
    public static class PrecipitationBean {
        /**
         * local : {"datasource":"radar","status":"ok","intensity":0}
         * nearest : {"distance":0,"intensity":0,"status":"not available"}
         */

        public LocalBean local;
        public NearestBean nearest;

        public void setLocal(LocalBean local) {
            this.local = local;
        }

        public void setNearest(NearestBean nearest) {
            this.nearest = nearest;
        }

        public LocalBean getLocal() {
            return local;
        }

        public NearestBean getNearest() {
            return nearest;
        }

        /**
         * Strings start as null and intensity at 0.0, so an intensity of 0.0 alone cannot tell no
         * rain from an unset value. datasource and status carry the context.
         */
        public static class LocalBean {
            /**
             * datasource : radar
             * status : ok
             * intensity : 0.0
             */

            public String datasource;
            public String status;
            public double intensity;

            public void setDatasource(String datasource) {
                this.datasource = datasource;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setIntensity(double intensity) {
                this.intensity = intensity;
            }

            public String getDatasource() {
                return datasource;
            }

            public String getStatus() {
                return status;
            }

            public double getIntensity() {
                return intensity;
            }
        }

        /**
         * distance and intensity are doubles starting at 0.0. The sample pairs distance 0 with
         * status not available, so a zero distance does not by itself mean precipitation is
         * nearby.
         */
        public static class NearestBean {
            /**
             * distance : 0.0
             * intensity : 0.0
             * status : not available
             */

            public double distance;
            public double intensity;
            public String status;

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setIntensity(double intensity) {
                this.intensity = intensity;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public double getDistance() {
                return distance;
            }

            public double getIntensity() {
                return intensity;
            }

            public String getStatus() {
                return status;
            }
        }
    }

    /**
     * Pollutant readings are strings defaulting to "0", so a reading never set still parses as
     * zero. The sample shows pm25 as the number 17, yet it is stored as text, so arithmetic needs
     * a parse such as Double.parseDouble("17"), giving 17.0.
     */
    public static class AirQualityBean {
        /**
         * pm25 : 17
         * description : {"chn":"优","usa":"优"}
         * aqi : {"chn":23,"usa":27}
         */

        public String pm25 = "0";
        /**
         * If never set, pm10, o3, so2, no2 and co keep "0", which cannot be told apart from a real
         * zero reading. Their getters and setters sit after those of pm25, description and aqi.
         */
        public String pm10 = "0";
        public String o3 = "0";
        public String so2 = "0";
        public String no2 = "0";
        public String co = "0";
        /**
         * description holds text labels per scale, while aqi holds the matching numbers. They are
         * separate objects, and nothing here keeps them in step.
         */
        public DescriptionBean description;
        public AqiBean aqi;

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public void setDescription(DescriptionBean description) {
            this.description = description;
        }

        public void setAqi(AqiBean aqi) {
            this.aqi = aqi;
        }

        public String getPm25() {
            return pm25;
        }

        public DescriptionBean getDescription() {
            return description;
        }

        public AqiBean getAqi() {
            return aqi;
        }

        public String getPm10() {
            return pm10;
        }

        public void setPm10(String pm10) {
            this.pm10 = pm10;
        }

        public String getO3() {
            return o3;
        }

        public void setO3(String o3) {
            this.o3 = o3;
        }

        public String getSo2() {
            return so2;
        }

        public void setSo2(String so2) {
            this.so2 = so2;
        }

        public String getNo2() {
            return no2;
        }

        public void setNo2(String no2) {
            this.no2 = no2;
        }

        public String getCo() {
            return co;
        }

        public void setCo(String co) {
            this.co = co;
        }

        /**
         * Both labels are plain strings, null until set. The sample shows the same label on both
         * scales, but each is stored on its own.
         */
        public static class DescriptionBean {
            /**
             * chn : 优
             * usa : 优
             */

            public String chn;
            public String usa;

            public void setChn(String chn) {
                this.chn = chn;
            }

            public void setUsa(String usa) {
                this.usa = usa;
            }

            public String getChn() {
                return chn;
            }

            public String getUsa() {
                return usa;
            }
        }

        /**
         * Inside AirQualityBean this nested AqiBean shadows the package's top-level AqiBean, which
         * wraps its numbers in a ValueBean of ints. This one stores chn and usa directly as
         * doubles, so a sample value like 23 is held as 23.0.
         */
        public static class AqiBean {
            /**
             * chn : 23
             * usa : 27
             */

            public double chn;
            public double usa;

            public void setChn(double chn) {
                this.chn = chn;
            }

            public void setUsa(double usa) {
                this.usa = usa;
            }

            public double getChn() {
                return chn;
            }

            public double getUsa() {
                return usa;
            }
        }
    }

    /**
     * Holds single-value life indices for the current moment, where the top-level LifeIndexBean
     * keeps per-day lists of five indices.
     */
    public static class LifeIndexBean {
        /**
         * ultraviolet : {"index":0,"desc":"最弱"}
         * comfort : {"index":"08","desc":"温暖"}
         */

        public UltravioletBean ultraviolet;
        public ComfortBean comfort;

        public void setUltraviolet(UltravioletBean ultraviolet) {
            this.ultraviolet = ultraviolet;
        }

        public void setComfort(ComfortBean comfort) {
            this.comfort = comfort;
        }

        public UltravioletBean getUltraviolet() {
            return ultraviolet;
        }

        public ComfortBean getComfort() {
            return comfort;
        }

        /**
         * index is a double here while ComfortBean.index is an int, so code treating both indices
         * alike needs a conversion.
         */
        public static class UltravioletBean {
            /**
             * index : 0.0
             * desc : 最弱
             */

            public double index;
            public String desc;

            public void setIndex(double index) {
                this.index = index;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public double getIndex() {
                return index;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * index is an int, so a value shown as "08" in the sample is held as 8 and prints without
         * the leading zero. desc carries the text label.
         */
        public static class ComfortBean {
            /**
             * index : 08
             * desc : 温暖
             */

            public int index;
            public String desc;

            public void setIndex(int index) {
                this.index = index;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getIndex() {
                return index;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
