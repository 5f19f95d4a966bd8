/*
 * Stand-in for the app's own server (the host behind getHost(NEW_URL)), which cannot be had here: a small plain-JDK HTTP
 * server with the two calls the app makes, answering in the app's ApiResponse envelope {"code", "message", "data"}.
 *   POST ntyyap/agmbrv/protocol/config/getConfig.json  the agreement config: protocolType 1 = user agreement,
 *        2 = privacy policy, each with the URL of a page this server also serves (GET agreement/user.html, privacy.html)
 *   POST ntyyap/agmbrv/feedback/add.json  keeps each feedback it is sent (see feedback()); the same feedback (device id
 *        and content) sent twice is refused with code 409.
 * Runs and tests start it on 127.0.0.1 and point the app at it with the system property "api.host" (useAsApiHost()).
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppServer {
    /** The app's API host setting (see getHost in the app's mine/api/Constants.kt). */
    public static final String API_HOST_PROPERTY = "api.host";
    public static final int TYPE_USER_AGREEMENT = 1;
    public static final int TYPE_PRIVACY_AGREEMENT = 2;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    private AppServer(HttpServer server) {
        this.server = server;
        server.createContext("/ntyyap/agmbrv/protocol/config/getConfig.json", this::agreementConfig);
        server.createContext("/ntyyap/agmbrv/feedback/add.json", this::addFeedback);
        server.createContext("/agreement/", this::agreementPage);
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 = any free port). */
    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer appServer = new AppServer(http);
        http.start();
        return appServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's API host at this server. */
    public AppServer useAsApiHost() {
        System.setProperty(API_HOST_PROPERTY, baseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Every feedback accepted so far, as sent (JSON objects), oldest first. */
    public List<JsonObject> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    private void agreementConfig(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(agreement(exchange, TYPE_USER_AGREEMENT, "agreement/user.html"));
        data.add(agreement(exchange, TYPE_PRIVACY_AGREEMENT, "agreement/privacy.html"));
        sendEnvelope(exchange, 200, "success", data);
    }

    private Map<String, Object> agreement(HttpExchange exchange, int type, String page) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("appSource", exchange.getRequestHeaders().getFirst("appSource"));
        item.put("channel", exchange.getRequestHeaders().getFirst("channel"));
        item.put("protocolType", type);
        item.put("protocolUrl", baseUrl() + page);
        return item;
    }

    private void addFeedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        JsonObject bean;
        try (InputStream in = exchange.getRequestBody()) {
            bean = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null || !bean.has("content") || bean.get("content").getAsString().trim().isEmpty()) {
            sendEnvelope(exchange, 400, "反馈内容不能为空", null);
            return;
        }
        synchronized (feedback) {
            for (JsonObject kept : feedback) {
                if (kept.get("content").equals(bean.get("content")) && String.valueOf(kept.get("deviceId")).equals(String.valueOf(bean.get("deviceId")))) {
                    sendEnvelope(exchange, 409, "请勿重复提交", null);
                    return;
                }
            }
            feedback.add(bean);
        }
        sendEnvelope(exchange, 200, "success", "ok");
    }

    private void agreementPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String title = path.endsWith("/user.html") ? "用户协议" : path.endsWith("/privacy.html") ? "隐私政策" : null;
        if (title == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8",
                "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2></body></html>");
    }

    private void sendEnvelope(HttpExchange exchange, int code, String message, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on its own: {@code java appserver.AppServer [port]}. */
    public static void main(String[] args) throws IOException {
        AppServer appServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app server at " + appServer.baseUrl());
    }
}
