// Stand-in server: one request, its parameters merged from the query string, a form body and a JSON body.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String method;
    /** The original host: the first path segment. */
    final String host;
    /** The rest of the path, without the leading slash. */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;
    /** The body parsed as JSON, or null. */
    final JsonElement json;

    Req(String method, String fullPath, String query, Map<String, String> headers, byte[] body) {
        this.method = method;
        String p = fullPath.startsWith("/") ? fullPath.substring(1) : fullPath;
        int slash = p.indexOf('/');
        host = slash < 0 ? p : p.substring(0, slash);
        // Retrofit paths with a leading slash ("/weather/notice/saveRecord") and doubled slashes land alike.
        path = slash < 0 ? "" : p.substring(slash + 1).replaceAll("/+", "/").replaceAll("^/", "");
        this.headers.putAll(headers);
        this.body = body;
        addForm(query);
        String type = header("content-type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement parsed = null;
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                parsed = StandInServer.parse(text);
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        }
        json = parsed;
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) params.putIfAbsent(e.getKey(), v.getAsString());
            }
        } else if (json == null && (type == null || type.contains("form") || !text.isEmpty() && text.contains("="))) {
            addForm(text);
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> {
            // Only the first value of each header survives, under a lowercased name so that
            // header() can look names up without regard to case, whereas the exchange's own
            // headers keep a list of every value sent under a name.
            if (!v.isEmpty()) h.put(k.toLowerCase(), v.get(0));
        });
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        return new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                ex.getRequestURI().getRawQuery(), h, body);
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) params.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /**
     * The first non-blank parameter among the names (callers' argument names and their variants); then
     * the same names as headers (PublicHeaderInterceptor sends androidId and registrationId that way).
     */
    String p(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        for (String n : names) {
            String v = header(n);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return null;
    }

    int pInt(int def, String... names) {
        try {
            String v = p(names);
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The last path segment ("weather.json", "getSignList"). */
    String last() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }
}
