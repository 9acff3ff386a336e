// Stand-in server: the app's backend (forecast-api.example): accounts, gold ledger, tasks, check-in, cities, notices, config.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Answers in the app's envelope {errcode, errmsg, data}: errcode 0 is success, 1 a rule of the
 * server's refused the request (errmsg says which), 401 (also the HTTP status) an unknown user. State lives in memory.
 */
final class Backend {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM月dd日");
    private static final String[] POSITIONS = {"one", "two", "three", "four"};

    private final JsonObject config;
    private final JsonObject appConfig;
    private final List<JsonObject> cities = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final Weather weather;
    private final SecureRandom random = new SecureRandom();

    static final class User {
        String id, phone, openId, nickname, avatar, token;
    }

    static final class Gold {
        String id, userId, type, desc, taskId;
        int gold;
        long time;
        boolean canDouble, doubled;
    }

    static final class Activity {
        final Set<String> joined = new LinkedHashSet<>(), received = new HashSet<>(), popShown = new HashSet<>();
        final Map<String, Long> signed = new LinkedHashMap<>();
        final Map<String, Integer> awards = new HashMap<>();
        boolean settled;
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> byPhone = new HashMap<>(), byOpenId = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, sentAtMillis}
    private final Set<String> usedWxCodes = new HashSet<>();
    private final List<Gold> ledger = new ArrayList<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private final Map<String, Integer> taskStates = new HashMap<>(); // user|task[|day] -> 0/1/2
    private final Map<String, int[]> indexGold = new HashMap<>(); // user -> amounts
    private final Map<String, long[]> indexGoldAt = new HashMap<>(); // user -> next available millis
    private final TreeMap<LocalDate, Activity> activities = new TreeMap<>();
    private final Map<String, List<String[]>> userCities = new HashMap<>(); // key -> {cityCode, remind}
    private final Map<String, String> localCity = new HashMap<>();
    private final Map<String, JsonObject> notices = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private int seq;

    Backend(Data data, Weather weather) {
        this.weather = weather;
        config = data.read("config.json");
        appConfig = config.getAsJsonObject("appConfig");
        for (JsonElement e : data.array("cities.json", "cities")) cities.add(e.getAsJsonObject());
        for (JsonElement e : data.array("videos.json", "videos")) videos.add(e.getAsJsonObject());
    }

    /** Thrown by a rule: becomes {errcode, errmsg}. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Refused refuse(String msg) {
        return new Refused(1, msg);
    }

    synchronized Resp handle(Req r) {
        settleMorning();
        String uidHeader = null;
        Object data;
        try {
            switch (r.path) {
                // accounts
                case "weather/user/getVerifyCode": data = sendCode(r.p("phone", "mobile")); break;
                case "weather/user/phoneLogin": {
                    User u = phoneLogin(r.p("phone", "mobile"), r.p("verifyCode", "code"));
                    uidHeader = u.token;
                    data = userInfo(u);
                    break;
                }
                case "weather/user/weChatLogin": {
                    User u = weChatLogin(r.p("weChatCode", "code", "wxCode"));
                    uidHeader = u.token;
                    data = userInfo(u);
                    break;
                }
                case "weather/user/bindPhone": data = userInfo(bindPhone(user(r), r.p("phone", "mobile"), r.p("verifyCode", "code"))); break;
                case "weather/user/bindWeChat": data = userInfo(bindWeChat(user(r), r.p("weChatCode", "code", "wxCode"))); break;
                case "weather/user/getUserAccount": data = account(user(r)); break;
                case "weather/user/getUserWallet": data = wallet(user(r)); break;
                case "weather/user/userActivate":
                case "weather/user/reportDeviceInfo":
                case "weather/common/reportDeviceInfo": data = device(r); break;
                // gold
                case "weather/gold/sign": data = sign(user(r)); break;
                case "weather/gold/getSignList": data = signList(optUser(r)); break;
                case "weather/gold/signDouble": data = signDouble(user(r), r.p("goldId", "goldRecordId", "id")); break;
                case "weather/gold/doubleGold": data = doubleGold(user(r), r.p("goldRecordId", "goldId", "id")); break;
                case "weather/task/gold/double": data = taskDouble(user(r), r.p("taskId", "goldRecordId", "goldId")); break;
                case "weather/gold/goldIndexShow": data = indexShow(user(r)); break;
                case "weather/gold/receiveIndexGold": data = receiveIndex(user(r), r.pInt(0, "position", "type", "index", "goldType")); break;
                case "weather/gold/getExtractMoneyList": data = extractTiles(); break;
                case "weather/gold/extractMoney": data = extract(user(r), r.p("money", "extractMoney", "amount")); break;
                case "weather/gold/getExtractRecord": data = extractRecords(user(r)); break;
                // tasks
                case "weather/task/myTaskList": data = taskList(optUser(r)); break;
                case "weather/task/complete": data = completeTask(user(r), r.p("taskId", "taskID")); break;
                case "weather/task/award": data = awardTask(user(r), r.p("taskId", "taskID")); break;
                case "weather/task/receiveWatchAdsAward": data = watchVideo(user(r)); break;
                case "weather/task/existTaskAward": data = hasAward(user(r)) ? 1 : 0; break;
                // early-rise check-in
                case "weather/morningSign/apply": data = morningApply(user(r)); break;
                case "weather/morningSign/receiveSignUpGold": data = morningSignUpGold(user(r)); break;
                case "weather/morningSign/getPoolInfo": data = poolInfo(); break;
                case "weather/morningSign/sign": data = morningSign(user(r)); break;
                case "weather/morningSign/querySignResult": data = querySign(user(r)); break;
                case "weather/morningSign/joinHistory": data = joinHistory(user(r)); break;
                case "weather/morningSign/joinHistoryPage":
                    data = joinHistoryPage(user(r), r.pInt(1, "pageNum", "page"), r.pInt(20, "pageSize", "size"));
                    break;
                // cities
                case "weather/city/findManageCity": data = cityList(cityKey(r)); break;
                case "weather/city/addCity": data = addCity(cityKey(r), r.p("cityCode", "citycode", "adcode"), r.p("cityName", "cityname")); break;
                case "weather/city/deleteCity": data = deleteCity(cityKey(r), r.p("cityCode", "citycode", "adcode", "id")); break;
                case "weather/city/setRemindCity": data = remindCity(cityKey(r), r.p("cityCode", "citycode", "adcode", "id")); break;
                case "weather/city/findPopularCity": data = popular(cityKey(r)); break;
                case "weather/city/searchCity": data = search(r.p("keyword", "keyWord", "cityName", "name")); break;
                case "weather/city/changeLocalCity":
                case "weather/city/getCityPoster": data = changeLocal(r); break;
                case "weather/city/getCityLngAndLat":
                case "weather/common/getCityModel": data = lngLat(r.p("cityCode", "areaId", "adcode", "code")); break;
                case "weather/common/getTrafficControl":
                case "weather/city/getTrafficControl": data = traffic(r.p("city", "cityCode", "cityName"), r.p("date")); break;
                // notices
                case "weather/notice/saveRecord": data = saveNotice(r); break;
                case "weather/notice/findByAndroidId": data = findNotice(r); break;
                case "weather/notice/changeWeatherNotice": data = changeNotice(r, "weatherNotice"); break;
                case "weather/notice/changeRainFallNotice": data = changeNotice(r, "rainFallNotice"); break;
                case "weather/notice/changeEarlyWarningNotice": data = changeNotice(r, "earlyWarnNotice"); break;
                // common
                case "weather/common/getAppVersion": data = appVersion(); break;
                case "weather/common/getTime": data = StandInServer.clock().millis(); break;
                case "weather/extra/getConfig": data = appConfig; break;
                case "weather/broadcast/listByVideoType": data = videoList(r.p("videoType", "type")); break;
                case "weather/basicContent/getShareWeatherVO": data = shareWeather(r); break;
                default: return null;
            }
        } catch (Refused e) {
            return Resp.json(e.code == 401 ? 401 : 200, Json.o("errcode", e.code, "errmsg", e.getMessage(), "data", null));
        }
        Resp resp = Resp.json(Json.o("errcode", 0, "errmsg", "success", "data", data));
        return uidHeader == null ? resp : resp.header("authorization", uidHeader);
    }

    // ---------------------------------------------------------------- accounts

    String lastCode(String phone) {
        synchronized (this) {
            String[] c = codes.get(phone);
            return c == null ? null : c[0];
        }
    }

    private String sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        long now = now();
        String[] old = codes.get(phone);
        int resend = Json.i(config.getAsJsonObject("verifyCode"), "resendSeconds", 60);
        if (old != null && now - Long.parseLong(old[1]) < resend * 1000L) throw refuse("验证码已发送，请稍后再试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{code, String.valueOf(now)});
        StandInServer.event("sms " + phone + " " + code);
        return "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** A code is good once, for validSeconds after it was sent. */
    private void checkCode(String phone, String code) {
        String[] sent = phone == null ? null : codes.get(phone);
        if (sent == null) throw refuse("请先获取验证码");
        if (code == null || !sent[0].equals(code)) throw refuse("验证码错误");
        int valid = Json.i(config.getAsJsonObject("verifyCode"), "validSeconds", 300);
        if (now() - Long.parseLong(sent[1]) > valid * 1000L) {
            codes.remove(phone);
            throw refuse("验证码已过期，请重新获取");
        }
        codes.remove(phone);
    }

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(100000 + users.size() + 1);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.nickname = "有财用户" + u.id.substring(2);
        users.put(u.id, u);
        byToken.put(u.token, u.id);
        setTask(u, "new_user_welfare_task", 1);
        StandInServer.event("user.new " + u.id);
        return u;
    }

    private User phoneLogin(String phone, String code) {
        checkCode(phone, code);
        String id = byPhone.get(phone);
        if (id != null) return users.get(id);
        User u = newUser();
        u.phone = phone;
        byPhone.put(phone, u.id);
        setTask(u, "bind_phone_task", 1);
        return u;
    }

    /** The stand-in WeChat hands out codes "ACCOUNT:NONCE" (a bare code is its own account); each code works once. */
    private String wxAccount(String code) {
        // A code is refused only when reused and never expires here, unlike WeChat, where an
        // authorization code that goes unused for five minutes lapses; the account is also read
        // from the code's own text instead of being exchanged with WeChat for an openid.
        if (code == null) throw refuse("微信授权失败");
        if (!usedWxCodes.add(code)) throw refuse("微信授权码已使用，请重新授权");
        int colon = code.indexOf(':');
        return "wx_" + (colon > 0 ? code.substring(0, colon) : code);
    }

    private User weChatLogin(String code) {
        String openId = wxAccount(code);
        String id = byOpenId.get(openId);
        if (id != null) return users.get(id);
        User u = newUser();
        linkWeChat(u, openId);
        return u;
    }

    private void linkWeChat(User u, String openId) {
        u.openId = openId;
        u.nickname = "微信用户" + openId.substring(Math.max(3, openId.length() - 4));
        u.avatar = "https://assets.example/avatar/" + openId + ".png";
        byOpenId.put(openId, u.id);
        setTask(u, "bind_wechat_task", 1);
    }

    private User bindPhone(User u, String phone, String code) {
        checkCode(phone, code);
        String other = byPhone.get(phone);
        if (other != null && !other.equals(u.id)) throw refuse("该手机号已绑定其他账号");
        if (u.phone != null && !u.phone.equals(phone)) byPhone.remove(u.phone);
        u.phone = phone;
        byPhone.put(phone, u.id);
        if (taskStatus(u, "bind_phone_task") == 0) setTask(u, "bind_phone_task", 1);
        return u;
    }

    private User bindWeChat(User u, String code) {
        String openId = wxAccount(code);
        String other = byOpenId.get(openId);
        if (other != null && !other.equals(u.id)) throw refuse("该微信已绑定其他账号");
        if (u.openId != null && !u.openId.equals(openId)) byOpenId.remove(u.openId);
        if (taskStatus(u, "bind_wechat_task") == 0) linkWeChat(u, openId);
        else {
            u.openId = openId;
            byOpenId.put(openId, u.id);
        }
        return u;
    }

    /** 0 phone only, 1 WeChat only, 2 both (as MineCenterActivity and ReflectActivity read it). */
    private static int bindStatus(User u) {
        return u.phone != null && u.openId != null ? 2 : u.openId != null ? 1 : 0;
    }

    private User user(Req r) {
        User u = optUser(r);
        if (u == null) throw new Refused(401, "请先登录");
        return u;
    }

    private User optUser(Req r) {
        String id = r.p("uid", "userId", "userid", "user_id");
        if (id != null && users.containsKey(id)) return users.get(id);
        String token = r.header("authorization");
        return token != null && byToken.containsKey(token) ? users.get(byToken.get(token)) : null;
    }

    private JsonObject userInfo(User u) {
        return Json.o("userId", u.id, "phone", u.phone, "nickname", u.nickname, "headImageUrl", u.avatar,
                "bindStatus", bindStatus(u), "openId", u.openId, "token", u.token, "goldNum", String.valueOf(balance(u)));
    }

    private JsonObject account(User u) {
        JsonObject o = userInfo(u);
        o.addProperty("money", yuan(balance(u)));
        o.addProperty("todayGold", income(u, today()));
        o.addProperty("totalGold", income(u, null));
        return o;
    }

    private JsonObject wallet(User u) {
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            Gold g = ledger.get(i);
            if (!g.userId.equals(u.id)) continue;
            LocalDateTime t = time(g.time);
            byDay.computeIfAbsent(DAY.format(t), k -> new ArrayList<>()).add(Json.o("createTime", t.toLocalTime().withNano(0).toString(),
                    "date", TIME.format(t), "gold", g.gold, "goldTypeDesc", g.desc, "goldRecordId", g.id));
        }
        List<Object> detail = new ArrayList<>();
        byDay.forEach((day, list) -> detail.add(Json.o("createDate", day, "goldDetailList", list)));
        return Json.o("accumulateIncome", income(u, null), "todayGold", income(u, today()), "totalGoldNum", balance(u),
                "goldDetail", detail);
    }

    private String device(Req r) {
        String key = r.p("androidId", "deviceId", "imei", "uid", "userId");
        JsonObject o = new JsonObject();
        r.params.forEach(o::addProperty);
        devices.put(key == null ? "unknown" : key, o);
        StandInServer.event("device " + key);
        return "ok";
    }

    // ---------------------------------------------------------------- gold ledger

    private Gold credit(User u, int gold, String type, String desc, boolean canDouble) {
        Gold g = new Gold();
        g.id = String.valueOf(++seq);
        g.userId = u.id;
        g.gold = gold;
        g.type = type;
        g.desc = desc;
        g.time = now();
        g.canDouble = canDouble;
        ledger.add(g);
        StandInServer.event("gold " + u.id + " " + (gold >= 0 ? "+" : "") + gold + " " + type);
        return g;
    }

    private int balance(User u) {
        int sum = 0;
        for (Gold g : ledger) if (g.userId.equals(u.id)) sum += g.gold;
        return sum;
    }

    /** Gold earned (positive entries) on a day, or ever when day is null. */
    private int income(User u, LocalDate day) {
        int sum = 0;
        for (Gold g : ledger) {
            if (g.userId.equals(u.id) && g.gold > 0 && (day == null || time(g.time).toLocalDate().equals(day))) sum += g.gold;
        }
        return sum;
    }

    private String yuan(int gold) {
        return String.format(Locale.ROOT, "%.2f", gold / (double) Json.i(config, "goldPerYuan", 10000));
    }

    private Gold record(User u, String id) {
        for (Gold g : ledger) if (g.id.equals(id) && g.userId.equals(u.id)) return g;
        return null;
    }

    /** Doubles a record once, on the day it was earned. */
    private Gold doubleRecord(User u, Gold g) {
        if (g == null) throw refuse("金币记录不存在");
        if (!g.canDouble) throw refuse("该奖励不能翻倍");
        if (g.doubled) throw refuse("该奖励已翻倍");
        if (!time(g.time).toLocalDate().equals(today())) throw refuse("翻倍已过期");
        g.doubled = true;
        Gold extra = credit(u, g.gold, g.type + "_double", g.desc + "翻倍", false);
        extra.taskId = g.taskId;
        return extra;
    }

    private Gold todaysSign(User u) {
        for (Gold g : ledger) {
            if (g.userId.equals(u.id) && "sign".equals(g.type) && time(g.time).toLocalDate().equals(today())) return g;
        }
        return null;
    }

    /** Consecutive sign-in days ending on the given day. */
    private int streak(User u, LocalDate end) {
        Set<LocalDate> days = new HashSet<>();
        for (Gold g : ledger) if (g.userId.equals(u.id) && "sign".equals(g.type)) days.add(time(g.time).toLocalDate());
        int n = 0;
        while (days.contains(end.minusDays(n))) n++;
        return n;
    }

    private JsonObject sign(User u) {
        if (todaysSign(u) != null) throw refuse("今天已经签到过了");
        int days = streak(u, today().minusDays(1)) + 1;
        JsonArray awards = config.getAsJsonArray("signAwards");
        int award = awards.get((days - 1) % awards.size()).getAsInt();
        Gold g = credit(u, award, "sign", "签到奖励", true);
        if (taskStatus(u, "sign_task") == 0) setTask(u, "sign_task", 1);
        return Json.o("desc", days + "天", "signDays", days, "goldNum", award, "goldId", g.id,
                "accountNum", String.valueOf(balance(u)));
    }

    private JsonObject signList(User u) {
        JsonArray awards = config.getAsJsonArray("signAwards");
        Gold today = u == null ? null : todaysSign(u);
        int days = u == null ? 0 : streak(u, today != null ? today() : today().minusDays(1));
        int done = days == 0 ? 0 : (days - 1) % awards.size() + 1;
        if (today == null && done == awards.size()) done = 0;
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= awards.size(); i++) {
            boolean signed = i <= done;
            list.add(Json.o("day", i + "天", "dayNum", i, "goldNum", awards.get(i - 1).getAsInt(),
                    "signStatus", !signed ? 0 : i == done && today != null && !today.doubled ? 1 : 2,
                    "isSign", signed, "isToday", i == (today != null ? done : done + 1)));
        }
        return Json.o("goldId", today != null && !today.doubled ? today.id : "", "signDays", days,
                "isSignToday", today != null ? 1 : 0, "everySignShowDTOS", list);
    }

    private JsonObject signDouble(User u, String goldId) {
        Gold g = record(u, goldId);
        if (g != null && !"sign".equals(g.type)) g = null;
        Gold extra = doubleRecord(u, g);
        return Json.o("addNum", extra.gold, "accountNum", String.valueOf(balance(u)));
    }

    private JsonObject doubleGold(User u, String id) {
        Gold extra = doubleRecord(u, record(u, id));
        return Json.o("addNum", extra.gold, "goldNum", extra.gold, "goldRecordId", extra.id,
                "accountNum", String.valueOf(balance(u)), "totalGold", String.valueOf(balance(u)));
    }

    /** The "taskId" is a gold record id (from the video reward) or a task id (its award today). */
    private JsonObject taskDouble(User u, String taskId) {
        Gold g = record(u, taskId);
        if (g == null) {
            for (Gold x : ledger) {
                if (x.userId.equals(u.id) && taskId != null && taskId.equals(x.taskId) && x.canDouble && !x.doubled
                        && time(x.time).toLocalDate().equals(today())) g = x;
            }
        }
        Gold extra = doubleRecord(u, g);
        return Json.o("awardGold", String.valueOf(extra.gold), "totalGold", String.valueOf(balance(u)));
    }

    private List<Object> indexShow(User u) {
        int[] amounts = indexAmounts(u);
        long[] at = indexGoldAt.get(u.id);
        List<Object> list = new ArrayList<>();
        long now = now();
        for (int i = 0; i < 4; i++) {
            list.add(Json.o("position", i + 1, "result", at[i] <= now, "goldNum", amounts[i], "nextTime", at[i],
                    "remainSeconds", Math.max(0, (at[i] - now) / 1000)));
        }
        return list;
    }

    private int[] indexAmounts(User u) {
        return indexGold.computeIfAbsent(u.id, k -> {
            indexGoldAt.put(k, new long[4]);
            int[] a = new int[4];
            for (int i = 0; i < 4; i++) a[i] = indexDraw(i);
            return a;
        });
    }

    private int indexDraw(int i) {
        int min = Integer.parseInt(Json.s(appConfig, "position_" + POSITIONS[i] + "_gold_num_min", "10"));
        int max = Integer.parseInt(Json.s(appConfig, "position_" + POSITIONS[i] + "_gold_num_max", "30"));
        return min + random.nextInt(Math.max(1, max - min + 1));
    }

    private JsonObject receiveIndex(User u, int position) {
        if (position < 1 || position > 4) throw refuse("金币位置不正确");
        int[] amounts = indexAmounts(u);
        long[] at = indexGoldAt.get(u.id);
        int i = position - 1;
        if (at[i] > now()) throw refuse("金币还在生成中，请稍后再来");
        int daily = Integer.parseInt(Json.s(appConfig, "one_day_max_gold_num", "5000"));
        int indexToday = 0;
        for (Gold g : ledger) {
            if (g.userId.equals(u.id) && g.type.startsWith("index") && time(g.time).toLocalDate().equals(today())) indexToday += g.gold;
        }
        if (indexToday + amounts[i] > daily) throw refuse("今日金币已领完，明天再来");
        Gold g = credit(u, amounts[i], "index", "天气页金币", true);
        amounts[i] = indexDraw(i);
        at[i] = now() + 60_000L * Integer.parseInt(Json.s(appConfig, "position_" + POSITIONS[i] + "_time_between", "30"));
        return Json.o("position", position, "goldNum", g.gold, "goldRecordId", g.id, "isCanDouble", 1, "canDouble", 1,
                "accountNum", String.valueOf(balance(u)), "nextTime", at[i]);
    }

    // ---------------------------------------------------------------- withdrawals

    private JsonArray extractTiles() {
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("extractTiles")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("selected", false);
            out.add(t);
        }
        return out;
    }

    private String extract(User u, String money) {
        JsonObject tile = null;
        double amount;
        try {
            amount = money == null ? -1 : Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        for (JsonElement e : config.getAsJsonArray("extractTiles")) {
            if (amount == Json.d(e.getAsJsonObject(), "extractMoney", -2)) tile = e.getAsJsonObject();
        }
        if (tile == null) throw refuse("提现金额不正确");
        if (bindStatus(u) != 2) throw refuse(u.phone == null ? "请先绑定手机号" : "请先绑定微信");
        if (tile.has("once") && tile.get("once").getAsBoolean()) {
            for (JsonObject w : withdrawals) {
                if (u.id.equals(Json.s(w, "userId", "")) && Json.d(w, "extractMoney", 0) == Json.d(tile, "extractMoney", 0)) {
                    throw refuse("该金额仅限提现一次");
                }
            }
        }
        int cost = Json.i(tile, "spendGold", 0);
        if (balance(u) < cost) throw refuse("金币不足，还差" + (cost - balance(u)) + "金币");
        credit(u, -cost, "extract", "提现" + Json.s(tile, "extractMoney", "") + "元", false);
        withdrawals.add(Json.o("userId", u.id, "extractMoney", Json.d(tile, "extractMoney", 0), "spendGold", cost,
                "createTime", TIME.format(time(now())), "createdAt", now()));
        if (taskStatus(u, "first_extract_money_task") == 0) setTask(u, "first_extract_money_task", 1);
        return "提现申请已提交";
    }

    private List<Object> extractRecords(User u) {
        Map<String, List<Object>> byMonth = new LinkedHashMap<>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            JsonObject w = withdrawals.get(i);
            if (!u.id.equals(Json.s(w, "userId", ""))) continue;
            JsonObject row = w.deepCopy();
            row.addProperty("money", Json.s(w, "extractMoney", ""));
            // a request is paid out one day after it was made
            boolean paid = now() - w.get("createdAt").getAsLong() >= 24 * 3600_000L;
            row.addProperty("status", paid ? 1 : 0);
            row.addProperty("statusDesc", paid ? "已到账" : "审核中");
            byMonth.computeIfAbsent(Json.s(w, "createTime", "").substring(0, 7), k -> new ArrayList<>()).add(row);
        }
        List<Object> out = new ArrayList<>();
        byMonth.forEach((m, list) -> out.add(Json.o("yearMonth", m, "recordDescList", list)));
        return out;
    }

    // ---------------------------------------------------------------- tasks

    private JsonObject taskDef(String taskId) {
        for (JsonElement e : config.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("taskId").getAsString().equals(taskId)) return e.getAsJsonObject();
        }
        return null;
    }

    private String taskKey(User u, String taskId) {
        JsonObject def = taskDef(taskId);
        boolean daily = def != null && def.get("daily").getAsBoolean();
        return u.id + "|" + taskId + (daily ? "|" + today() : "");
    }

    private int taskStatus(User u, String taskId) {
        if ("watch_ads_video_task".equals(taskId)) return videosToday(u) >= videoTotal() ? 2 : 0;
        return taskStates.getOrDefault(taskKey(u, taskId), 0);
    }

    private void setTask(User u, String taskId, int status) {
        taskStates.put(taskKey(u, taskId), status);
    }

    private int videoTotal() {
        return Integer.parseInt(Json.s(appConfig, "task_watch_ads_video_num", "5"));
    }

    private int videosToday(User u) {
        int n = 0;
        for (Gold g : ledger) {
            if (g.userId.equals(u.id) && "video".equals(g.type) && time(g.time).toLocalDate().equals(today())) n++;
        }
        return n;
    }

    private List<Object> taskList(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : config.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String id = t.get("taskId").getAsString();
            t.addProperty("status", u == null ? 0 : taskStatus(u, id));
            t.addProperty("isCanDouble", Json.i(t, "canDouble", 0));
            if ("watch_ads_video_task".equals(id)) {
                t.addProperty("watchVideoNum", u == null ? 0 : videosToday(u));
                t.addProperty("videoTotalNum", videoTotal());
            }
            list.add(t);
        }
        return list;
    }

    private JsonObject completeTask(User u, String taskId) {
        if (taskDef(taskId) == null) throw refuse("任务不存在");
        if ("watch_ads_video_task".equals(taskId)) throw refuse("请观看完整视频");
        int status = taskStatus(u, taskId);
        if (status == 0) setTask(u, taskId, status = 1);
        return Json.o("taskId", taskId, "status", status);
    }

    private String awardTask(User u, String taskId) {
        JsonObject def = taskDef(taskId);
        if (def == null) throw refuse("任务不存在");
        int status = taskStatus(u, taskId);
        if (status == 0) throw refuse("任务还未完成");
        if (status == 2) throw refuse("奖励已经领取过了");
        Gold g = credit(u, Json.i(def, "taskAwardNum", 0), "task", Json.s(def, "taskName", "任务奖励"), Json.i(def, "canDouble", 0) == 1);
        g.taskId = taskId;
        setTask(u, taskId, 2);
        return String.valueOf(balance(u));
    }

    private JsonObject watchVideo(User u) {
        if (videosToday(u) >= videoTotal()) throw refuse("今天的视频任务已完成");
        long gap = 60_000L * Json.i(config, "videoIntervalMinutes", 5);
        for (Gold g : ledger) {
            if (g.userId.equals(u.id) && "video".equals(g.type) && now() - g.time < gap) {
                throw refuse("每次观看需间隔" + gap / 60_000 + "分钟");
            }
        }
        JsonObject def = taskDef("watch_ads_video_task");
        Gold g = credit(u, Json.i(def, "taskAwardNum", 50), "video", "看视频奖励", true);
        g.taskId = "watch_ads_video_task";
        return Json.o("awardGold", String.valueOf(g.gold), "isCanDouble", 1, "canDouble", 1,
                "currentGold", String.valueOf(balance(u)), "goldRecordId", g.id, "watchVideoNum", videosToday(u));
    }

    private boolean hasAward(User u) {
        for (JsonElement e : config.getAsJsonArray("tasks")) {
            if (taskStatus(u, e.getAsJsonObject().get("taskId").getAsString()) == 1) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- early-rise check-in

    private JsonObject morning() {
        return config.getAsJsonObject("morning");
    }

    private LocalTime morningTime(String key) {
        return LocalTime.parse(Json.s(morning(), key, "05:00"));
    }

    private Activity activity(LocalDate d) {
        return activities.computeIfAbsent(d, k -> new Activity());
    }

    private int pool(Activity a) {
        return Json.i(morning(), "poolBase", 5000) + Json.i(morning(), "perJoin", 100) * a.joined.size();
    }

    private static String activityName(LocalDate d) {
        return d.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** After the settlement time of its day, an activity's pool is shared among those who signed. */
    private void settleMorning() {
        LocalDateTime now = time(now());
        for (Map.Entry<LocalDate, Activity> e : activities.entrySet()) {
            Activity a = e.getValue();
            if (a.settled || now.isBefore(e.getKey().atTime(morningTime("settlement")))) continue;
            a.settled = true;
            if (a.signed.isEmpty()) continue;
            int share = pool(a) / a.signed.size();
            for (String uid : a.signed.keySet()) {
                a.awards.put(uid, share);
                credit(users.get(uid), share, "morning", "早起打卡瓜分", false);
            }
        }
    }

    private JsonObject morningApply(User u) {
        LocalDate next = today().plusDays(1);
        Activity a = activity(next);
        if (!a.joined.add(u.id)) throw refuse("您已报名" + activityName(next) + "期挑战");
        return Json.o("activityName", activityName(next), "signUpDate", MD.format(today()), "punchInDate", MD.format(next),
                "punchInBegin", Json.s(morning(), "begin", "05:00"), "punchInEnd", Json.s(morning(), "end", "08:00"),
                "settlementTime", Json.s(morning(), "settlement", "08:30"), "signUpStatus", 1);
    }

    private String morningSignUpGold(User u) {
        Activity a = activity(today().plusDays(1));
        if (!a.joined.contains(u.id)) throw refuse("请先报名");
        if (!a.received.add(u.id)) throw refuse("报名奖励已领取");
        int gold = Json.i(morning(), "signUpGold", 20);
        credit(u, gold, "morning_signup", "早起打卡报名奖励", false);
        return String.valueOf(gold);
    }

    private JsonObject poolInfo() {
        LocalDate next = today().plusDays(1);
        Activity a = activity(next);
        return Json.o("activityName", activityName(next), "joinNum", a.joined.size(), "poolNum", pool(a));
    }

    private JsonObject morningSign(User u) {
        Activity a = activity(today());
        if (!a.joined.contains(u.id)) throw refuse("您没有报名本期挑战");
        LocalDateTime now = time(now());
        LocalTime t = now.toLocalTime();
        if (t.isBefore(morningTime("begin")) || t.isAfter(morningTime("end"))) {
            throw refuse("不在打卡时间内（" + Json.s(morning(), "begin", "") + "-" + Json.s(morning(), "end", "") + "）");
        }
        if (a.signed.containsKey(u.id)) throw refuse("您已打卡");
        a.signed.put(u.id, now());
        StandInServer.event("morning.sign " + u.id + " " + t.withNano(0));
        return Json.o("yearAndMonth", now.format(DateTimeFormatter.ofPattern("yyyy.MM")), "signTime", t.withNano(0).toString(),
                "totalGold", pool(a) / a.signed.size(), "dayOfWeek", now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA),
                "dayOfMonth", now.getDayOfMonth());
    }

    private JsonObject querySign(User u) {
        LocalDate today = today();
        Activity a = activity(today);
        int last = !a.joined.contains(u.id) ? 0 : a.signed.containsKey(u.id) ? 2 : 1;
        int showPop = 1;
        if (last == 1 && time(now()).toLocalTime().isAfter(morningTime("end")) && a.popShown.add(u.id)) showPop = 0;
        return Json.o("joinStatus", activity(today.plusDays(1)).joined.contains(u.id) ? 1 : 0, "lastActivityJoinStatus", last,
                "lastActivityDate", TIME.format(today.atTime(morningTime("begin"))), "lastActivityName", activityName(today), "showPop", showPop,
                "award", a.awards.getOrDefault(u.id, 0));
    }

    private JsonObject joinHistory(User u) {
        int count = 0, total = 0, max = 0;
        LocalTime earliest = null;
        for (Activity a : activities.values()) {
            if (!a.joined.contains(u.id)) continue;
            count++;
            int award = a.awards.getOrDefault(u.id, 0);
            total += award;
            max = Math.max(max, award);
            Long at = a.signed.get(u.id);
            if (at != null && (earliest == null || time(at).toLocalTime().isBefore(earliest))) earliest = time(at).toLocalTime();
        }
        return Json.o("joinCount", count, "totalGold", total, "maxAwardGold", max,
                "maxEarlyTime", earliest == null ? "--:--" : earliest.withSecond(0).withNano(0).toString());
    }

    private JsonObject joinHistoryPage(User u, int page, int size) {
        List<Object> mine = new ArrayList<>();
        for (Map.Entry<LocalDate, Activity> e : activities.descendingMap().entrySet()) {
            Activity a = e.getValue();
            if (!a.joined.contains(u.id)) continue;
            Long at = a.signed.get(u.id);
            mine.add(Json.o("activityName", activityName(e.getKey()), "punchInDate", DAY.format(e.getKey()),
                    "signStatus", at != null ? 1 : 0, "signTime", at == null ? "" : time(at).toLocalTime().withNano(0).toString(),
                    "awardGold", a.awards.getOrDefault(u.id, 0), "settled", a.settled));
        }
        int from = Math.min(mine.size(), Math.max(0, (page - 1) * size));
        return Json.o("pageNum", page, "pageSize", size, "total", mine.size(),
                "list", mine.subList(from, Math.min(mine.size(), from + size)));
    }

    // ---------------------------------------------------------------- cities

    private JsonObject city(String code, String name) {
        for (JsonObject c : cities) if (code != null && code.equals(Json.s(c, "cityCode", ""))) return c;
        for (JsonObject c : cities) if (name != null && name.replace("市", "").equals(Json.s(c, "cityName", ""))) return c;
        return null;
    }

    private static JsonObject cityRow(JsonObject c) {
        String name = Json.s(c, "cityName", "");
        return Json.o("cityCode", Json.s(c, "cityCode", ""), "adcode", Json.s(c, "cityCode", ""), "cityName", name,
                "province", Json.s(c, "province", ""), "cityNameAdd", name + "，" + Json.s(c, "province", ""),
                "lon", Json.d(c, "lon", 0), "lat", Json.d(c, "lat", 0));
    }

    private String cityKey(Req r) {
        User u = optUser(r);
        if (u != null) return u.id;
        String device = r.p("androidId", "deviceId", "imei");
        return device != null ? "device:" + device : "guest";
    }

    private List<Object> cityList(String key) {
        List<Object> out = new ArrayList<>();
        for (String[] uc : userCities.getOrDefault(key, List.of())) {
            JsonObject row = cityRow(city(uc[0], null));
            row.addProperty("id", uc[0]);
            row.addProperty("isRemind", Integer.parseInt(uc[1]));
            out.add(row);
        }
        return out;
    }

    private List<Object> addCity(String key, String code, String name) {
        JsonObject c = city(code, name);
        if (c == null) throw refuse("没有找到这个城市");
        List<String[]> list = userCities.computeIfAbsent(key, k -> new ArrayList<>());
        String cityCode = Json.s(c, "cityCode", "");
        for (String[] uc : list) if (uc[0].equals(cityCode)) throw refuse("该城市已添加");
        int max = Json.i(config, "maxCities", 10);
        if (list.size() >= max) throw refuse("最多只能添加" + max + "个城市");
        list.add(new String[]{cityCode, list.isEmpty() ? "1" : "0"});
        return cityList(key);
    }

    private List<Object> deleteCity(String key, String code) {
        List<String[]> list = userCities.getOrDefault(key, new ArrayList<>());
        boolean remind = false, found = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i)[0].equals(code)) {
                remind = "1".equals(list.get(i)[1]);
                list.remove(i);
                found = true;
            }
        }
        if (!found) throw refuse("该城市不在列表中");
        if (remind && !list.isEmpty()) list.get(0)[1] = "1";
        return cityList(key);
    }

    private List<Object> remindCity(String key, String code) {
        List<String[]> list = userCities.getOrDefault(key, new ArrayList<>());
        boolean found = false;
        for (String[] uc : list) found |= uc[0].equals(code);
        if (!found) throw refuse("请先添加该城市");
        for (String[] uc : list) uc[1] = uc[0].equals(code) ? "1" : "0";
        return cityList(key);
    }

    private List<Object> popular(String key) {
        Set<String> mine = new HashSet<>();
        for (String[] uc : userCities.getOrDefault(key, List.of())) mine.add(uc[0]);
        List<Object> out = new ArrayList<>();
        for (JsonObject c : cities) {
            if (!c.get("popular").getAsBoolean()) continue;
            JsonObject row = cityRow(c);
            row.addProperty("isSelect", mine.contains(Json.s(c, "cityCode", "")));
            out.add(row);
        }
        return out;
    }

    private JsonObject search(String keyword) {
        List<Object> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().replace("市", "");
        for (JsonObject c : cities) {
            if (!k.isEmpty() && (Json.s(c, "cityName", "").contains(k) || Json.s(c, "province", "").contains(k)
                    || Json.s(c, "cityCode", "").startsWith(k))) out.add(cityRow(c));
        }
        return Json.o("keyword", keyword, "searchCityDTOS", out);
    }

    private JsonObject nearestCity(double lon, double lat) {
        JsonObject best = cities.get(0);
        double bestD = Double.MAX_VALUE;
        for (JsonObject c : cities) {
            double dx = Json.d(c, "lon", 0) - lon, dy = Json.d(c, "lat", 0) - lat, d = dx * dx + dy * dy;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    /** Records the location city and answers the URL of its poster (the weather page background). */
    private String changeLocal(Req r) {
        String key = cityKey(r);
        String lon = r.p("lon", "lng", "longitude"), lat = r.p("lat", "latitude");
        JsonObject c = lon != null && lat != null ? nearestCity(Double.parseDouble(lon), Double.parseDouble(lat))
                : city(r.p("cityCode", "adcode"), r.p("cityName", "city"));
        if (c == null) c = localCity.containsKey(key) ? city(localCity.get(key), null) : cities.get(0);
        localCity.put(key, Json.s(c, "cityCode", ""));
        return "https://assets.example/poster/" + Json.s(c, "cityCode", "") + ".png";
    }

    /** A county code falls back to its city (first four digits), then to a city of its province. */
    private JsonObject lngLat(String code) {
        JsonObject c = city(code, null);
        if (c == null && code != null && code.length() >= 4) c = city(code.substring(0, 4) + "00", null);
        if (c == null && code != null && code.length() >= 2) {
            for (JsonObject x : cities) if (c == null && Json.s(x, "cityCode", "").startsWith(code.substring(0, 2))) c = x;
        }
        if (c == null) throw refuse("没有找到这个地区");
        return Json.o("province", Json.s(c, "province", ""), "city", Json.s(c, "cityName", ""), "district", "",
                "cityCode", Json.s(c, "cityCode", ""), "lng", String.valueOf(Json.d(c, "lon", 0)), "lat", String.valueOf(Json.d(c, "lat", 0)));
    }

    /** Tail-number restriction by weekday for cities flagged in cities.json. */
    private JsonObject traffic(String cityParam, String dateParam) {
        JsonObject c = city(cityParam, cityParam);
        if (c == null) throw refuse("没有找到这个城市");
        LocalDate date = dateParam == null ? today() : LocalDate.parse(dateParam.substring(0, 10));
        DayOfWeek dow = date.getDayOfWeek();
        boolean limited = c.get("trafficControl").getAsBoolean() && dow.getValue() <= 5;
        String number = limited ? dow.getValue() + "和" + (dow.getValue() + 5) % 10 : "不限行";
        return Json.o("date", DAY.format(date), "week", dow.getDisplayName(TextStyle.FULL, Locale.CHINA),
                "city", Json.s(c, "cityCode", ""), "cityname", Json.s(c, "cityName", ""), "area", Json.s(c, "cityName", "") + "市区",
                "number", number, "numberrule", "尾号", "time", limited ? List.of("07:00-20:00") : List.of(),
                "summary", limited ? "工作日按尾号限行" : "今日不限行");
    }

    // ---------------------------------------------------------------- notices

    private String noticeKey(Req r) {
        String k = r.p("androidId", "androidID", "deviceId", "imei", "uid", "userId");
        if (k == null) throw refuse("缺少设备标识");
        return k;
    }

    private JsonObject saveNotice(Req r) {
        String key = noticeKey(r);
        JsonObject n = notices.computeIfAbsent(key, k -> config.getAsJsonObject("notice").deepCopy());
        n.addProperty("androidId", key);
        String token = r.p("deviceToken", "registrationId", "jpushId");
        if (token != null) n.addProperty("deviceToken", token);
        StandInServer.event("notice.save " + key);
        return n;
    }

    private JsonObject findNotice(Req r) {
        JsonObject n = notices.get(noticeKey(r));
        if (n == null) throw refuse("未找到该设备的记录");
        return n;
    }

    private JsonObject changeNotice(Req r, String field) {
        String key = noticeKey(r);
        JsonObject n = notices.computeIfAbsent(key, k -> config.getAsJsonObject("notice").deepCopy());
        n.addProperty("androidId", key);
        String status = r.p(field, "status", "state", "isOpen", "type", "open");
        if (status != null) {
            if (!status.equals("0") && !status.equals("1")) throw refuse("开关状态只能是0或1");
            n.addProperty(field, status);
        }
        if ("weatherNotice".equals(field)) {
            String morning = r.p("morningTime", "morning", "morming"), night = r.p("nightTime", "night");
            if (morning != null) n.addProperty("morningTime", morning);
            if (night != null) n.addProperty("nightTime", night);
        }
        StandInServer.event("notice." + field + " " + key + " " + n);
        return n;
    }

    // ---------------------------------------------------------------- common

    private JsonObject appVersion() {
        JsonObject v = config.getAsJsonObject("appVersion").deepCopy();
        v.addProperty("apkUrl", Json.s(v, "downloadUrl", ""));
        v.addProperty("updateContent", Json.s(v, "content", ""));
        return v;
    }

    private List<Object> videoList(String type) {
        List<Object> out = new ArrayList<>();
        for (JsonObject v : videos) if (type == null || type.equals(Json.s(v, "videoType", ""))) out.add(v);
        return out;
    }

    /** Today's weather at the user's city (or the given place) with the share card's texts. */
    private JsonObject shareWeather(Req r) {
        User u = optUser(r);
        String lon = r.p("lon", "lng", "longitude"), lat = r.p("lat", "latitude");
        String key = cityKey(r);
        JsonObject c = lon != null && lat != null ? nearestCity(Double.parseDouble(lon), Double.parseDouble(lat))
                : city(r.p("cityCode", "adcode"), r.p("cityName", "city"));
        if (c == null && localCity.containsKey(key)) c = city(localCity.get(key), null);
        if (c == null) c = cities.get(0);
        JsonObject st = weather.nearest(Json.d(c, "lon", 0), Json.d(c, "lat", 0));
        LocalDateTime now = time(now());
        JsonObject d = weather.day(st, now.toLocalDate());
        int aqi = weather.aqi(st, now);
        JsonObject share = config.getAsJsonObject("share");
        return Json.o("cityName", Json.s(c, "cityName", ""), "date", DAY.format(now), "week",
                now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA),
                "skycon", Json.s(d, "skycon", ""), "temperature", weather.temperature(st, now),
                "maxTemp", Json.d(d, "tmax", 0), "minTemp", Json.d(d, "tmin", 0), "aqi", aqi, "aqiDesc", Weather.aqiText(aqi),
                "slogan", Json.s(share, "slogan", ""), "qrCodeUrl", Json.s(share, "qrCodeUrl", ""),
                "nickname", u == null ? "" : u.nickname, "headImageUrl", u == null ? "" : u.avatar,
                "goldNum", u == null ? "0" : String.valueOf(balance(u)));
    }

    // ---------------------------------------------------------------- time

    private static long now() {
        return StandInServer.clock().millis();
    }

    private static LocalDate today() {
        return LocalDate.now(StandInServer.clock());
    }

    private static LocalDateTime time(long millis) {
        ZoneId zone = StandInServer.clock().getZone();
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), zone);
    }
}
