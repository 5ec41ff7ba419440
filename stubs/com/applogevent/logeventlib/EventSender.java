// Stand-in for the in-house analytics library (no published artifact). Events are posted as JSON,
// one POST each, to `url` on the sender's executor. The system property "analytics.url", when set,
// points every post at another address (runs and tests: a server on this machine).
package com.applogevent.logeventlib;

import android.content.Context;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public final class EventSender {
    public static String url = "";
    public static String baseUrl = "";
    public static Context context;
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventSender() {}

    public static void send(LogEvent event) {
        enqueue(event);
    }

    public static void sendEvent(LogEvent event) {
        enqueue(event);
    }

    public static void enqueue(LogEvent event) {
        executor.execute(() -> post(event));
    }

    public static void sendKeyEvent(Object key) {
        enqueue(new LogEvent("key", params("key", key)));
    }

    public static void sendUserEvent(Object id, Object source, Object title) {
        JSONObject p = params("id", id);
        put(p, "source", source);
        put(p, "title", title);
        enqueue(new LogEvent("user", p));
    }

    public static void sendSessionEvent(Object id, Object source) {
        JSONObject p = params("id", id);
        put(p, "source", source);
        enqueue(new LogEvent("session", p));
    }

    private static JSONObject params(String key, Object value) {
        JSONObject p = new JSONObject();
        put(p, key, value);
        return p;
    }

    private static void put(JSONObject p, String key, Object value) {
        try {
            p.put(key, value == null ? JSONObject.NULL : value);
        } catch (Exception ignored) {
        }
    }

    /** Posts one event; returns the HTTP status, or -1 when it could not be sent. */
    public static int post(LogEvent event) {
        String target = System.getProperty("analytics.url", url);
        if (target == null || target.isEmpty()) return -1;
        try {
            JSONObject body = new JSONObject();
            body.put("event", event.name);
            body.put("params", event.params == null ? new JSONObject() : event.params);
            if (context != null) body.put("package", context.getPackageName());
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            c.disconnect();
            return code;
        } catch (Exception e) {
            return -1;
        }
    }
}
