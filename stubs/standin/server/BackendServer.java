// Stand-in for the app's backend server, which can't be had. A small HTTP server (the JDK's
// com.sun.net.httpserver) on 127.0.0.1 that answers the backend SDK stand-in
// (stubs/io/ralridex/ralridex): sessions, asset uploads and every lambda that the app calls, and the
// REST endpoints of app.api.service.MobileApiService (coupons), and the account deletion page that a
// web view loads. It works on in-memory data seeded
// from stubs/standin/seed.json. Phone verification codes, which would go by SMS, are printed to its
// log; the payment gateway answers unpaid. Start it in-process with start(port) or from a command
// line: java standin.server.BackendServer [port] (default 8080, the address that FeatureFlags
// points the app at; see the README).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final String DEFAULT_SEED = "stubs/standin/seed.json";

    private final HttpServer http;
    final Data data;
    private final Lambdas lambdas;
    private final CouponEndpoints coupons;
    /** Uploaded files by path under static/. */
    private final Map<String, byte[]> assets = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
        this.lambdas = new Lambdas(data, random, getAddress());
        this.coupons = new CouponEndpoints(data);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data of the seed file. */
    public static BackendServer start(int port, String seedPath) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, new Data(JsonParser.parseString(seed).getAsJsonObject()));
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("listening on " + server.getAddress());
        return server;
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, System.getProperty("standin.seed", DEFAULT_SEED));
    }

    /** The address the SDK and the API client are pointed at, ending with a slash. */
    public String getAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        start(port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The REST API (MobileApiService) is served under api/ as well as at the root.
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^api/", "");
            byte[] body = read(exchange.getRequestBody());
            if (path.startsWith("static/")) {
                byte[] file = assets.get(path);
                if (file == null) send(exchange, 404, error("RESOURCE_NOT_FOUND", path));
                else send(exchange, 200, file, "application/octet-stream");
                return;
            }
            if (path.startsWith("coupons/")) {
                // The app's MobileApiService client (ApiClient) sends the signed-in user's id as its
                // bearer: taken as that user while a session of theirs is open.
                String bearer = bearer(exchange);
                String user = data.sessions.containsValue(bearer) ? bearer : data.userOfSession(bearer);
                if (user == null) {
                    send(exchange, 401, error("NOT_AUTHENTICATED", "sign in first"));
                    return;
                }
                Object[] answer = coupons.handle(exchange.getRequestMethod(), path, query(exchange), body, user);
                send(exchange, (Integer) answer[0], (JsonElement) answer[1]);
                return;
            }
            if (path.startsWith("DeleteAccount/")) {
                // The account deletion page (user:request-deletion's address), which a web view loads.
                send(exchange, 200, deletionPage(path).getBytes(StandardCharsets.UTF_8), "text/html");
                return;
            }
            String apiKey = exchange.getRequestHeaders().getFirst("X-Api-Key");
            if (apiKey == null || apiKey.isEmpty()) {
                send(exchange, 401, error("ACCESS_KEY_NOT_ACCEPTED", "no api key"));
                return;
            }
            String session = bearer(exchange);
            String user = data.userOfSession(session);
            if (session != null && user == null) {
                send(exchange, 401, error("ACCESS_TOKEN_NOT_ACCEPTED", "session ended"));
                return;
            }
            switch (path) {
                case "session":
                    signIn(exchange, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    return;
                case "session/logout":
                    if (session != null) data.sessions.remove(session);
                    send(exchange, 200, new JsonObject());
                    return;
                case "session/check":
                    send(exchange, user == null ? 401 : 200, user == null ? error("NOT_AUTHENTICATED", "no session") : new JsonObject());
                    return;
                case "assets/public":
                case "assets/private":
                    upload(exchange, path, body, user);
                    return;
                default:
            }
            if (!path.startsWith("lambda/")) {
                send(exchange, 404, error("RESOURCE_NOT_FOUND", path));
                return;
            }
            String name = path.substring("lambda/".length());
            JsonArray args = body.length == 0 ? new JsonArray() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
            JsonObject arg = args.size() > 0 && args.get(0).isJsonObject() ? args.get(0).getAsJsonObject() : new JsonObject();
            log("lambda " + name + " " + arg + (user == null ? "" : " (user " + user + ")"));
            if (!lambdas.exists(name)) {
                send(exchange, 404, error("RESOURCE_NOT_FOUND", "no lambda " + name));
                return;
            }
            if (lambdas.needsUser(name) && user == null) {
                send(exchange, 401, error("NOT_AUTHENTICATED", name + " needs a signed-in user"));
                return;
            }
            Lambdas.Answer answer = lambdas.call(name, arg, user);
            send(exchange, 200, answer.json, answer.nulls);
        } catch (RuntimeException e) {
            log("failed: " + e);
            send(exchange, 400, error("BAD_REQUEST", e.toString()));
        }
    }

    private void signIn(HttpExchange exchange, JsonObject body) throws IOException {
        String token = body.has("token") ? body.get("token").getAsString() : null;
        String userId = token == null ? null : data.signInTokens.remove(token);
        if (userId == null) {
            send(exchange, 401, error("NOT_AUTHENTICATED", "unknown sign-in token"));
            return;
        }
        String session = UUID.randomUUID().toString();
        data.sessions.put(session, userId);
        JsonObject user = data.user(userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", userId);
        answer.addProperty("session", session);
        JsonObject userData = new JsonObject();
        userData.addProperty("require_update", user.has("require_update") && user.get("require_update").getAsBoolean());
        answer.add("data", userData);
        send(exchange, 200, answer);
    }

    /**
     * The "Delete my account" page of a user (DeleteAccount/ID), where the user confirms: its link
     * (DeleteAccount/ID/confirm) marks the user deleted, as user:query-deletion-status then answers.
     */
    private String deletionPage(String path) {
        String[] parts = path.split("/");
        JsonObject user = data.user(parts[1]);
        if (user == null) return "<html><body><p>No such account</p></body></html>";
        if (parts.length > 2 && parts[2].equals("confirm")) {
            synchronized (data) {
                user.addProperty("deletion_status", "DELETED");
            }
            return "<html><body><h1>Delete my account</h1><p>Your account is deleted.</p><a href=\"" + getAddress()
                    + "AccountDeleted\">Back to the app</a></body></html>";
        }
        return "<html><body><h1>Delete my account</h1><p>Your account and its data will be deleted.</p><a href=\""
                + getAddress() + path + "/confirm\">Confirm deletion</a></body></html>";
    }

    private void upload(HttpExchange exchange, String path, byte[] body, String user) throws IOException {
        if (path.endsWith("private") && user == null) {
            send(exchange, 401, error("NOT_AUTHENTICATED", "private assets need a signed-in user"));
            return;
        }
        String name = query(exchange).getOrDefault("name", "asset");
        String location = "static/" + (path.endsWith("private") ? "private/" + user + "/" : "public/")
                + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "-" + name;
        assets.put(location, body);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", getAddress() + location);
        send(exchange, 200, answer);
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.merge(key, value, (a, b) -> a + "," + b);
        }
        return map;
    }

    static JsonObject error(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return json;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, json, false);
    }

    /** With nulls: keys holding JSON null are sent as such (Gson leaves them out otherwise). */
    private static void send(HttpExchange exchange, int status, JsonElement json, boolean nulls) throws IOException {
        Gson gson = nulls ? new GsonBuilder().serializeNulls().create() : new Gson();
        send(exchange, status, gson.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
