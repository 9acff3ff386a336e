// Stand-in server for the hosts the app names (backend, weather data, news feed, files), on 127.0.0.1.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * HostRedirectInterceptor turns https://HOST/path?q into http://127.0.0.1:PORT/HOST/path?q, so the
 * first path segment picks the service: forecast-api.example (backend), api.caiyunapp.com (weather),
 * feed.newsapi.example / feeds.example (news), anything else is a file host.
 */
public final class StandInServer {

    private static StandInServer current;
    private static volatile Clock clock = Clock.systemDefaultZone();
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    final Backend backend;
    final Weather weather;
    final News news;
    final Files files;

    private StandInServer(int port, File dataDir) throws IOException {
        Data data = new Data(dataDir);
        weather = new Weather(data);
        backend = new Backend(data, weather);
        news = new News(data);
        files = new Files(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server (stopping one already running) and returns its base URL "http://127.0.0.1:PORT". */
    public static synchronized String start(int port, File dataDir) throws IOException {
        stop();
        current = new StandInServer(port, dataDir);
        return baseUrl();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    public static synchronized String baseUrl() {
        return current == null ? null : "http://127.0.0.1:" + current.http.getAddress().getPort();
    }

    /** The clock every rule reads (sign-in windows, code expiry, dates); tests may fix it. */
    public static void setClock(Clock c) {
        clock = c == null ? Clock.systemDefaultZone() : c;
    }

    static Clock clock() {
        return clock;
    }

    /** The verify code last sent to a phone (what the SMS would carry), or null. */
    public static synchronized String lastVerifyCode(String phone) {
        return current == null ? null : current.backend.lastCode(phone);
    }

    /** What the server received and did, one line each ("sms 13800000000 123456", "news.show 12", ...). */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    static void event(String line) {
        EVENTS.add(line);
        System.out.println("[standin] " + line);
    }

    /** stubs/server/data, found from the working directory or one of its parents. */
    public static File defaultDataDir() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File d = new File(dir, "stubs/server/data");
            if (d.isDirectory()) return d;
        }
        return new File("stubs/server/data");
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = null;
        try {
            req = Req.read(ex);
            switch (req.host) {
                case "forecast-api.example":
                    resp = backend.handle(req);
                    break;
                case "api.caiyunapp.com":
                    resp = weather.handle(req);
                    break;
                case "feed.newsapi.example":
                case "feeds.example":
                    resp = news.handle(req);
                    break;
                default:
                    resp = files.handle(req);
            }
            if (resp == null) {
                resp = Resp.json(404, Json.o("errcode", 404, "errmsg", "no endpoint " + req.host + "/" + req.path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.json(500, Json.o("errcode", 500, "errmsg", String.valueOf(e)));
        }
        System.out.println("[standin] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head ? -1 : resp.body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    /** Runs the server alone: StandInServer [PORT (default 8800)] [DATA_DIR (default stubs/server/data)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8800;
        File dir = args.length > 1 ? new File(args[1]) : defaultDataDir();
        System.out.println("Stand-in server at " + start(port, dir) + " with data " + dir.getAbsolutePath()
                + " (set -Dweather.server=" + baseUrl() + " on the app)");
    }

    static JsonElement parse(String s) {
        return com.google.gson.JsonParser.parseString(s);
    }

    static JsonObject obj(String s) {
        return parse(s).getAsJsonObject();
    }
}
