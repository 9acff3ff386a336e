// Stand-in server: one answer (status, content type, body, extra headers).
package standin;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Resp {
    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Resp(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Resp json(int status, JsonElement json) {
        return new Resp(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Resp json(JsonElement json) {
        return json(200, json);
    }

    static Resp text(int status, String type, String text) {
        return new Resp(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    Resp header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
