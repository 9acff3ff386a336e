// Stand-in server: Caiyun v2.5-shaped weather (realtime, hourly, daily, alert) and an AQI ranking, built from weather.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Each station holds a cycle of daily observations; date D uses days[epochDay(D) mod n]. Temperatures
 * follow a day curve (minimum at 05:00, maximum at 14:00), skies turn to their night form outside
 * 06:00-18:00, air quality swings over the day. A location takes its nearest station.
 */
final class Weather {
    private static final DateTimeFormatter ISO_MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx");
    private final List<JsonObject> stations = new ArrayList<>();

    Weather(Data data) {
        for (JsonElement e : data.array("weather.json", "stations")) stations.add(e.getAsJsonObject());
    }

    /**
     * Unlike the Caiyun API, which checks the token in the path and answers a bad one with an
     * error, this handler never reads a token: any path with a lon,lat segment, or lon and lat
     * parameters, gets data, and a request with neither location nor a ranking word gets null,
     * which the server turns into a 404.
     */
    Resp handle(Req r) {
        ZonedDateTime now = ZonedDateTime.now(StandInServer.clock());
        double[] lonLat = lonLat(r);
        String lower = r.path.toLowerCase();
        if (lower.contains("rank") || lonLat == null && (lower.contains("aqi") || lower.contains("air"))) {
            String order = r.p("type", "order", "sort");
            int n = r.pInt(stations.size(), "num", "number", "count", "limit", "n", "size");
            return Resp.json(Json.o("status", "ok", "server_time", now.toEpochSecond(), "result", ranking(now, order, n)));
        }
        if (lonLat == null) return null;
        JsonObject st = nearest(lonLat[0], lonLat[1]);
        String begin = r.p("begin");
        ZonedDateTime start = begin == null ? now
                : Instant.ofEpochSecond((long) Double.parseDouble(begin)).atZone(now.getZone());
        int hourly = r.pInt(48, "hourlysteps", "hourly_steps");
        int daily = r.pInt(5, "dailysteps", "daily_steps");
        boolean withAlert = "true".equalsIgnoreCase(r.p("alert"));
        JsonObject result = new JsonObject();
        String name = r.last();
        if (name.startsWith("realtime")) {
            result.add("realtime", realtime(st, now));
        } else if (name.startsWith("hourly")) {
            result.add("hourly", hourly(st, start, hourly));
        } else if (name.startsWith("daily")) {
            result.add("daily", daily(st, start.toLocalDate(), daily));
            if (withAlert) result.add("alert", alert(st, now.toLocalDate()));
        } else {
            result.add("alert", alert(st, now.toLocalDate()));
            result.add("realtime", realtime(st, now));
            result.add("hourly", hourly(st, start, hourly));
            result.add("daily", daily(st, start.toLocalDate(), daily));
            result.addProperty("primary", 0);
            result.addProperty("forecast_keypoint", keypoint(st, now));
        }
        // lang and unit are always zh_CN and metric here: the lang and unit parameters that the
        // Caiyun API honours are never read, so the text stays Chinese and the units stay metric
        // whatever the caller asks for.
        return Resp.json(Json.o("status", "ok", "api_version", "v2.5", "lang", "zh_CN", "unit", "metric",
                "tzshift", now.getOffset().getTotalSeconds(), "timezone", now.getZone().getId(),
                "server_time", now.toEpochSecond(), "location", Json.a(List.of(lonLat[1], lonLat[0])),
                "station", Json.s(st, "name", ""), "result", result));
    }

    /** "{lon},{lat}" as a path segment (Caiyun style), else lng/lon and lat parameters. */
    private static double[] lonLat(Req r) {
        for (String seg : r.path.split("/")) {
            if (seg.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
                String[] p = seg.split(",");
                return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
            }
        }
        String lon = r.p("lon", "lng", "longitude");
        String lat = r.p("lat", "latitude");
        return lon == null || lat == null ? null : new double[]{Double.parseDouble(lon), Double.parseDouble(lat)};
    }

    JsonObject nearest(double lon, double lat) {
        return stations.stream().min(Comparator.comparingDouble(s -> {
            double dx = (Json.d(s, "lon", 0) - lon) * Math.cos(Math.toRadians(lat));
            double dy = Json.d(s, "lat", 0) - lat;
            return dx * dx + dy * dy;
        })).orElseThrow();
    }

    JsonObject day(JsonObject st, LocalDate date) {
        JsonArray days = st.getAsJsonArray("days");
        return days.get((int) Math.floorMod(date.toEpochDay(), (long) days.size())).getAsJsonObject();
    }

    double temperature(JsonObject st, LocalDateTime t) {
        double h = t.getHour() + t.getMinute() / 60.0;
        LocalDate d = t.toLocalDate();
        if (h < 5) {
            d = d.minusDays(1);
            h += 24;
        }
        JsonObject today = day(st, d);
        double max = Json.d(today, "tmax", 0);
        double min = Json.d(today, "tmin", 0);
        if (h <= 14) return round1(min + (max - min) * (1 - Math.cos(Math.PI * (h - 5) / 9)) / 2);
        double nextMin = Json.d(day(st, d.plusDays(1)), "tmin", 0);
        return round1(max + (nextMin - max) * (1 - Math.cos(Math.PI * (h - 14) / 15)) / 2);
    }

    static String skyAt(String sky, int hour) {
        boolean night = hour < 6 || hour >= 18;
        return night ? sky.replace("_DAY", "_NIGHT") : sky;
    }

    int aqi(JsonObject st, LocalDateTime t) {
        return (int) Math.round(Json.d(day(st, t.toLocalDate()), "aqi", 50)
                * (0.9 + 0.2 * Math.sin(2 * Math.PI * (t.getHour() - 8) / 24.0)));
    }

    private double humidity(JsonObject st, LocalDateTime t) {
        double rh = Json.d(day(st, t.toLocalDate()), "rh", 0.5) + 0.1 * Math.cos(2 * Math.PI * (t.getHour() - 5) / 24.0);
        return round2(Math.max(0.05, Math.min(1, rh)));
    }

    private double precipitation(JsonObject d, int hour) {
        double p = Json.d(d, "precip", 0);
        return p <= 0 ? 0 : round2(p * (0.5 + 0.5 * Math.abs(Math.sin(Math.PI * hour / 12.0))));
    }

    JsonObject realtime(JsonObject st, ZonedDateTime now) {
        LocalDateTime t = now.toLocalDateTime();
        JsonObject d = day(st, t.toLocalDate());
        double temp = temperature(st, t);
        double wind = Json.d(d, "windSpeed", 5);
        int aqi = aqi(st, t);
        int pm25 = (int) Math.round(aqi * 0.7);
        double intensity = precipitation(d, t.getHour());
        String sky = skyAt(Json.s(d, "skycon", "CLEAR_DAY"), t.getHour());
        // Where Caiyun reports measured values, o3, so2, no2 and co are the same fixed strings at
        // every station and hour, and dswrf is 300 from 07:00 to before 17:00 and 0 otherwise.
        // pm25 and pm10 are only scaled from the AQI (AQI 100 gives pm25 70, pm10 98). The
        // nearest-rain distance is 0 or 10000 and nothing in between.
        return Json.o("status", "ok", "temperature", temp, "humidity", humidity(st, t),
                "cloudrate", Json.d(d, "cloud", 0), "skycon", sky, "visibility", Json.d(d, "vis", 10),
                "dswrf", t.getHour() >= 7 && t.getHour() < 17 ? 300.0 : 0.0,
                "wind", Json.o("speed", wind, "direction", Json.d(d, "windDir", 0)),
                "pressure", Json.d(d, "pres", 101325), "apparent_temperature", round1(temp - wind / 10.0),
                "precipitation", Json.o("local", Json.o("status", "ok", "datasource", "radar", "intensity", intensity),
                        "nearest", Json.o("status", "ok", "distance", intensity > 0 ? 0 : 10000, "intensity", intensity)),
                "air_quality", Json.o("pm25", String.valueOf(pm25), "pm10", String.valueOf(Math.round(pm25 * 1.4)),
                        "o3", "40", "so2", "6", "no2", "24", "co", "0.6",
                        "aqi", Json.o("chn", aqi, "usa", Math.round(aqi * 1.1)),
                        "description", Json.o("chn", aqiText(aqi), "usa", aqiText(aqi))),
                "life_index", Json.o("ultraviolet", Json.o("index", uvIndex(sky), "desc", uvText(uvIndex(sky))),
                        "comfort", Json.o("index", comfortIndex(temp), "desc", comfortText(comfortIndex(temp)))));
    }

    /**
     * Unlike a real hourly forecast, wind, cloud, pressure and visibility come straight from the
     * day's record, so they stay flat across all the hours of one date and jump at midnight. Only
     * temperature, humidity, AQI and precipitation move within a day.
     */
    JsonObject hourly(JsonObject st, ZonedDateTime begin, int steps) {
        List<Object> temp = new ArrayList<>(), sky = new ArrayList<>(), wind = new ArrayList<>(), rh = new ArrayList<>(),
                prec = new ArrayList<>(), cloud = new ArrayList<>(), pres = new ArrayList<>(), vis = new ArrayList<>(),
                aqi = new ArrayList<>(), pm25 = new ArrayList<>(), apparent = new ArrayList<>();
        ZonedDateTime t0 = begin.withMinute(0).withSecond(0).withNano(0);
        for (int i = 0; i < steps; i++) {
            ZonedDateTime t = t0.plusHours(i);
            LocalDateTime lt = t.toLocalDateTime();
            JsonObject d = day(st, lt.toLocalDate());
            String dt = ISO_MIN.format(t);
            double tv = temperature(st, lt);
            int a = aqi(st, lt);
            temp.add(Json.o("datetime", dt, "value", tv));
            apparent.add(Json.o("datetime", dt, "value", round1(tv - Json.d(d, "windSpeed", 5) / 10.0)));
            sky.add(Json.o("datetime", dt, "value", skyAt(Json.s(d, "skycon", "CLEAR_DAY"), lt.getHour())));
            wind.add(Json.o("datetime", dt, "speed", Json.d(d, "windSpeed", 5), "direction", Json.d(d, "windDir", 0)));
            rh.add(Json.o("datetime", dt, "value", humidity(st, lt)));
            prec.add(Json.o("datetime", dt, "value", precipitation(d, lt.getHour())));
            cloud.add(Json.o("datetime", dt, "value", Json.d(d, "cloud", 0)));
            pres.add(Json.o("datetime", dt, "value", Json.d(d, "pres", 101325)));
            vis.add(Json.o("datetime", dt, "value", Json.d(d, "vis", 10)));
            aqi.add(Json.o("datetime", dt, "value", Json.o("chn", a, "usa", Math.round(a * 1.1))));
            pm25.add(Json.o("datetime", dt, "value", Math.round(a * 0.7)));
        }
        return Json.o("status", "ok", "description", keypoint(st, begin), "temperature", temp,
                "apparent_temperature", apparent, "skycon", sky, "wind", wind, "humidity", rh, "precipitation", prec,
                "cloudrate", cloud, "pres", pres, "pressure", pres, "visibility", vis,
                "air_quality", Json.o("aqi", aqi, "pm25", pm25));
    }

    JsonObject daily(JsonObject st, LocalDate first, int steps) {
        List<Object> temp = new ArrayList<>(), sky = new ArrayList<>(), sky1 = new ArrayList<>(), sky2 = new ArrayList<>(),
                astro = new ArrayList<>(), wind = new ArrayList<>(), rh = new ArrayList<>(), prec = new ArrayList<>(),
                cloud = new ArrayList<>(), pres = new ArrayList<>(), vis = new ArrayList<>(), dswrf = new ArrayList<>(),
                aqi = new ArrayList<>(), pm25 = new ArrayList<>(), uv = new ArrayList<>(), wash = new ArrayList<>(),
                dress = new ArrayList<>(), comfort = new ArrayList<>(), cold = new ArrayList<>();
        ZoneId zone = StandInServer.clock().getZone();
        for (int i = 0; i < steps; i++) {
            LocalDate date = first.plusDays(i);
            JsonObject d = day(st, date);
            String dt = ISO_MIN.format(date.atStartOfDay(zone));
            double max = Json.d(d, "tmax", 0), min = Json.d(d, "tmin", 0), avg = round1((max + min) / 2);
            String s = Json.s(d, "skycon", "CLEAR_DAY");
            int a = (int) Json.d(d, "aqi", 50);
            double p = Json.d(d, "precip", 0);
            temp.add(Json.o("date", dt, "max", max, "min", min, "avg", avg));
            sky.add(Json.o("date", dt, "value", s));
            sky1.add(Json.o("date", dt, "value", s));
            sky2.add(Json.o("date", dt, "value", skyAt(Json.s(day(st, date.plusDays(1)), "skycon", s), 0)));
            double lat = Json.d(st, "lat", 30);
            int shift = (int) Math.round(40 * Math.cos(2 * Math.PI * (date.getDayOfYear() - 172) / 365.0) * lat / 40);
            astro.add(Json.o("date", dt, "sunrise", Json.o("time", hm(6 * 60 + shift)), "sunset", Json.o("time", hm(18 * 60 - shift))));
            JsonObject w = Json.o("speed", Json.d(d, "windSpeed", 5), "direction", Json.d(d, "windDir", 0));
            wind.add(Json.o("date", dt, "max", w, "min", Json.o("speed", Json.d(d, "windSpeed", 5) / 2, "direction", Json.d(d, "windDir", 0)), "avg", w));
            double h = Json.d(d, "rh", 0.5);
            rh.add(Json.o("date", dt, "max", round2(Math.min(1, h + 0.1)), "min", round2(Math.max(0, h - 0.1)), "avg", h));
            prec.add(Json.o("date", dt, "max", p, "min", 0.0, "avg", round2(p / 2), "probability", p > 0 ? 80 : 5));
            cloud.add(Json.o("date", dt, "max", Json.d(d, "cloud", 0), "min", Json.d(d, "cloud", 0), "avg", Json.d(d, "cloud", 0)));
            pres.add(Json.o("date", dt, "max", Json.d(d, "pres", 101325), "min", Json.d(d, "pres", 101325) - 300, "avg", Json.d(d, "pres", 101325) - 150));
            vis.add(Json.o("date", dt, "max", Json.d(d, "vis", 10), "min", Json.d(d, "vis", 10) / 2, "avg", Json.d(d, "vis", 10)));
            dswrf.add(Json.o("date", dt, "max", 500.0, "min", 0.0, "avg", s.contains("CLEAR") ? 180.0 : 90.0));
            aqi.add(Json.o("date", dt, "max", Json.o("chn", Math.round(a * 1.1), "usa", Math.round(a * 1.2)),
                    "avg", Json.o("chn", a, "usa", Math.round(a * 1.1)), "min", Json.o("chn", Math.round(a * 0.9), "usa", a)));
            pm25.add(Json.o("date", dt, "max", Math.round(a * 0.8), "avg", Math.round(a * 0.7), "min", Math.round(a * 0.6)));
            int uvi = uvIndex(s);
            uv.add(Json.o("date", dt, "index", String.valueOf(uvi), "desc", uvText(uvi)));
            boolean wet = p > 0 || Json.d(day(st, date.plusDays(1)), "precip", 0) > 0;
            wash.add(Json.o("date", dt, "index", wet ? "3" : "1", "desc", wet ? "不宜" : "适宜"));
            dress.add(Json.o("date", dt, "index", String.valueOf(dressIndex(avg)), "desc", dressText(dressIndex(avg))));
            comfort.add(Json.o("date", dt, "index", String.valueOf(comfortIndex(avg)), "desc", comfortText(comfortIndex(avg))));
            cold.add(Json.o("date", dt, "index", max - min > 10 || avg < 0 ? "3" : "1", "desc", max - min > 10 || avg < 0 ? "易发" : "少发"));
        }
        return Json.o("status", "ok", "temperature", temp, "skycon", sky, "skycon_08h_20h", sky1, "skycon_20h_32h", sky2,
                "astro", astro, "wind", wind, "humidity", rh, "precipitation", prec, "cloudrate", cloud, "pressure", pres,
                "visibility", vis, "dswrf", dswrf, "air_quality", Json.o("aqi", aqi, "pm25", pm25),
                "life_index", Json.o("ultraviolet", uv, "carWashing", wash, "dressing", dress, "comfort", comfort, "coldRisk", cold));
    }

    /**
     * The alert list holds at most one entry, copied from the day record's alert. It is published
     * at 06:00 of that date and has an id made of the city code and the date, so the same warning
     * comes back every time the station's day cycle reaches that record again.
     */
    JsonObject alert(JsonObject st, LocalDate date) {
        List<Object> content = new ArrayList<>();
        JsonObject d = day(st, date);
        if (d.has("alert")) {
            JsonObject a = d.getAsJsonObject("alert");
            long pub = date.atTime(6, 0).atZone(StandInServer.clock().getZone()).toEpochSecond();
            content.add(Json.o("alertId", Json.s(st, "cityCode", "") + "-" + date, "status", "预警中",
                    "code", Json.s(a, "code", ""), "title", Json.s(a, "title", ""), "description", Json.s(a, "description", ""),
                    "source", "国家预警信息发布中心", "location", Json.s(st, "name", ""), "city", Json.s(st, "name", ""),
                    "province", Json.s(st, "province", ""), "county", "", "adcode", Json.s(st, "cityCode", ""),
                    "regionId", Json.s(st, "cityCode", ""), "request_status", "ok", "pubtimestamp", pub,
                    "latlon", Json.a(List.of(Json.d(st, "lat", 0), Json.d(st, "lon", 0)))));
        }
        return Json.o("status", "ok", "content", content);
    }

    /** Stations by AQI now, "asc" (cleanest first, the default) or "desc", at most n. */
    JsonArray ranking(ZonedDateTime now, String order, int n) {
        List<JsonObject> list = new ArrayList<>(stations);
        LocalDateTime t = now.toLocalDateTime();
        Comparator<JsonObject> byAqi = Comparator.comparingInt(s -> aqi(s, t));
        list.sort("desc".equalsIgnoreCase(order) ? byAqi.reversed() : byAqi);
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < n; i++) {
            JsonObject s = list.get(i);
            int a = aqi(s, t);
            out.add(Json.o("rank", i + 1, "city", Json.s(s, "name", ""), "cityName", Json.s(s, "name", ""), "province", Json.s(s, "province", ""),
                    "cityCode", Json.s(s, "cityCode", ""), "aqi", a, "pm25", Math.round(a * 0.7), "quality", aqiText(a),
                    "lon", Json.d(s, "lon", 0), "lat", Json.d(s, "lat", 0)));
        }
        return out;
    }

    private String keypoint(JsonObject st, ZonedDateTime t) {
        JsonObject d = day(st, t.toLocalDate());
        return Json.d(d, "precip", 0) > 0 ? "今天有降水，出门记得带伞" : "今天" + Json.d(d, "tmin", 0) + "~" + Json.d(d, "tmax", 0) + "℃，无降水";
    }

    static String aqiText(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染";
    }

    private static int uvIndex(String sky) {
        return sky.startsWith("CLEAR_DAY") ? 4 : sky.startsWith("PARTLY") ? 3 : sky.endsWith("NIGHT") ? 0 : 1;
    }

    private static String uvText(int i) {
        return i >= 4 ? "强" : i >= 3 ? "中等" : i >= 1 ? "弱" : "无";
    }

    private static int comfortIndex(double t) {
        return t < -5 ? 11 : t < 5 ? 9 : t < 12 ? 7 : t < 18 ? 5 : t < 26 ? 3 : 1;
    }

    private static String comfortText(int i) {
        return i >= 11 ? "冷" : i >= 9 ? "很凉" : i >= 7 ? "凉" : i >= 5 ? "较舒适" : i >= 3 ? "舒适" : "热";
    }

    private static int dressIndex(double t) {
        return t < -5 ? 8 : t < 5 ? 7 : t < 12 ? 6 : t < 18 ? 5 : t < 26 ? 3 : 1;
    }

    private static String dressText(int i) {
        return i >= 8 ? "寒冷" : i >= 7 ? "冷" : i >= 6 ? "较冷" : i >= 5 ? "凉" : i >= 3 ? "舒适" : "炎热";
    }

    private static String hm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
