/* Stand-in for the app's backend (not to be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver. Its state lives in memory, seeded from stubs/server/resources/seed.json,
 * and every answer is computed from the request and that state. Run it alone with
 * mvn -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.backend.BackendServer */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The envelope the app parses: {success, message, errorMessage, busObject}, where busObject carries
 * object and array payloads as JSON text. A business failure is HTTP 200 with success false; a
 * request without a live session gets message "session_timeout".
 */
public class BackendServer {
    /** What a handler answers: an envelope's payload, or a reply sent as it is. */
    interface Handler {
        Object handle(Request request) throws Failure;
    }

    static class Failure extends Exception {
        final int status;

        Failure(String message) {
            this(200, message);
        }

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply that is sent as it is, outside the envelope. */
    static class Raw {
        final String body;
        final String type;

        Raw(String body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    static class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonElement json;
        String user;

        Request(String path) {
            this.path = path;
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        String str(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int num(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }
    }

    private static final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsSession = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    final JsonObject state;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        Accounts.register(this);
        Communities.register(this);
        Bindings.register(this);
        Management.register(this);
        Notices.register(this);
        Recharge.register(this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** While on, requests to this path (e.g. "app/callHistory") get no answer, as on a broken network. */
    public void failing(String path, boolean on) {
        if (on) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    /** What the server printed, one line an entry. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void print(String line) {
        line = line.length() > 400 ? line.substring(0, 400) + "..." : line;
        log.add(line);
        System.out.println("[backend] " + line);
    }

    void on(String path, boolean session, Handler handler) {
        handlers.put(path, handler);
        needsSession.put(path, session);
    }

    String newToken(Map<String, String> map, String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        map.put(token, user);
        return token;
    }

    String issueToken(String user) {
        return newToken(tokens, user);
    }

    String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    String openSession(String user) {
        return newToken(sessions, user);
    }

    void endSession(Request request) {
        sessions.remove(request.headers.get("jsessionid"));
    }

    String issueSmsCode(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        print("SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** A code is good once. */
    boolean useSmsCode(String mobile, int type, String code) {
        return code != null && smsCodes.remove(mobile + "/" + type, code);
    }

    JsonObject user(String mobile) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray array(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Request request = new Request(path);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String body = read(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.contains("json") && !body.isEmpty()) {
            request.json = JsonParser.parseString(body);
        } else {
            parseForm(body, request.params);
        }
        if (request.params.containsKey("param")) {
            request.json = JsonParser.parseString(request.params.get("param"));
        }
        print(exchange.getRequestMethod() + " /" + path + " " + (request.json != null ? request.json : request.params.keySet()));
        if (failing.contains(path)) {
            exchange.close();
            return;
        }
        byte[] file = Bindings.files.get(path);
        if (file != null) {
            send(exchange, 200, "image/jpeg", file);
            return;
        }
        Handler handler = handlers.get(path);
        synchronized (this) {
            if (handler == null) {
                send(exchange, 404, "text/plain", "no such path");
                return;
            }
            if (needsSession.get(path)) {
                request.user = sessions.get(request.headers.getOrDefault("jsessionid", ""));
                if (request.user == null) {
                    send(exchange, 200, "application/json", envelope(false, "session_timeout", "会话已失效", null));
                    return;
                }
            }
            try {
                Object result = handler.handle(request);
                if (result instanceof Raw) {
                    send(exchange, 200, ((Raw) result).type, ((Raw) result).body);
                } else {
                    send(exchange, 200, "application/json", envelope(true, "", null, result));
                }
            } catch (Failure f) {
                if (f.status == 200) {
                    send(exchange, 200, "application/json", envelope(false, "", f.getMessage(), null));
                } else {
                    send(exchange, f.status, "application/json", "{\"error\":" + gson.toJson(f.getMessage()) + "}");
                }
            } catch (RuntimeException e) {
                print("error: " + e);
                send(exchange, 500, "text/plain", String.valueOf(e));
            }
        }
    }

    private static String envelope(boolean success, String message, String error, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.addProperty("errorMessage", error);
        if (payload != null) {
            o.addProperty("busObject", payload instanceof String ? (String) payload : gson.toJson(payload));
        }
        return o.toString();
    }

    static Gson gson() {
        return gson;
    }

    static Raw json(Object value) {
        return new Raw(value instanceof String ? (String) value : gson.toJson(value), "application/json");
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
