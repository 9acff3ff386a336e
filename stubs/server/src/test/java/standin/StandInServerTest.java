package standin;

import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's own rules that decide what a job shows: verify codes, balances, the check-in window. */
public class StandInServerTest {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private String base;

    @Before
    public void start() throws Exception {
        at(LocalDateTime.of(2026, 12, 14, 10, 0));
        base = StandInServer.start(0, StandInServer.defaultDataDir());
    }

    @After
    public void stop() {
        StandInServer.stop();
        StandInServer.setClock(null);
    }

    private static void at(LocalDateTime t) {
        StandInServer.setClock(Clock.fixed(t.atZone(ZONE).toInstant(), ZONE));
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/forecast-api.example/weather/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return StandInServer.obj(body.toString(StandardCharsets.UTF_8));
    }

    private String login(String phone) throws Exception {
        post("user/getVerifyCode", "phone=" + phone);
        JsonObject r = post("user/phoneLogin", "phone=" + phone + "&verifyCode=" + StandInServer.lastVerifyCode(phone));
        return r.getAsJsonObject("data").get("userId").getAsString();
    }

    @Test
    public void verifyCodeMustMatchAndBeFresh() throws Exception {
        post("user/getVerifyCode", "phone=13800000001");
        String code = StandInServer.lastVerifyCode("13800000001");
        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject r = post("user/phoneLogin", "phone=13800000001&verifyCode=" + wrong);
        assertEquals(1, r.get("errcode").getAsInt());
        assertEquals("验证码错误", r.get("errmsg").getAsString());

        at(LocalDateTime.of(2026, 12, 14, 10, 6));
        r = post("user/phoneLogin", "phone=13800000001&verifyCode=" + code);
        assertEquals("验证码已过期，请重新获取", r.get("errmsg").getAsString());

        post("user/getVerifyCode", "phone=13800000001");
        r = post("user/phoneLogin", "phone=13800000001&verifyCode=" + StandInServer.lastVerifyCode("13800000001"));
        assertEquals(0, r.get("errcode").getAsInt());
        assertEquals(0, r.getAsJsonObject("data").get("bindStatus").getAsInt());
    }

    @Test
    public void withdrawalNeedsBindingAndEnoughGold() throws Exception {
        String uid = login("13800000002");
        JsonObject r = post("gold/extractMoney", "userId=" + uid + "&money=0.3");
        assertEquals("请先绑定微信", r.get("errmsg").getAsString());

        post("user/bindWeChat", "userId=" + uid + "&weChatCode=alice:1");
        post("gold/sign", "uid=" + uid);
        r = post("gold/extractMoney", "userId=" + uid + "&money=0.3");
        assertEquals(1, r.get("errcode").getAsInt());
        assertTrue(r.get("errmsg").getAsString().startsWith("金币不足"));
        JsonObject account = post("user/getUserAccount", "uid=" + uid).getAsJsonObject("data");
        assertEquals("10", account.get("goldNum").getAsString());
    }

    @Test
    public void checkInOnlyInsideTheMorningWindowThenPoolIsShared() throws Exception {
        String uid = login("13800000003");
        assertEquals(0, post("morningSign/apply", "userId=" + uid).get("errcode").getAsInt());

        at(LocalDateTime.of(2026, 12, 15, 4, 59));
        JsonObject r = post("morningSign/sign", "userId=" + uid);
        assertEquals(1, r.get("errcode").getAsInt());

        at(LocalDateTime.of(2026, 12, 15, 6, 10));
        r = post("morningSign/sign", "userId=" + uid);
        assertEquals(0, r.get("errcode").getAsInt());
        assertEquals(5100, r.getAsJsonObject("data").get("totalGold").getAsInt());

        at(LocalDateTime.of(2026, 12, 15, 9, 0));
        JsonObject history = post("morningSign/joinHistory", "userId=" + uid).getAsJsonObject("data");
        assertEquals(5100, history.get("totalGold").getAsInt());
        assertEquals("06:10", history.get("maxEarlyTime").getAsString());
    }
}
