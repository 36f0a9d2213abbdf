// Stand-in for the app's backend (the repo holds no server or API address): a small HTTP server on this
// machine that answers every call of app.purchase.PurchaseApi, computing each reply from the request
// and its data files (stubs/stubserver/*.json). The app reaches it through the "api_base_url" setting.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    /** Folder of the data files; a run from the project's root finds them here. */
    public static final File DATA_DIR = new File("stubs/stubserver");
    private final HttpServer server;
    /** The data files merged: their top-level members. */
    public final JsonObject data = new JsonObject();
    /** Users by id: userId, account {email, source}, vip {viping, subscriptionCode, vipStatus}. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final HomeRoutes home = new HomeRoutes(this);
    public final FeedRoutes feed = new FeedRoutes(this);
    public final PayRoutes pay = new PayRoutes(this);
    public final OrderRoutes orders = new OrderRoutes(this);

    private BackendServer(int port) throws IOException {
        File[] files = DATA_DIR.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(member -> {
                    if (member.getKey().equals("config") && data.has("config")) {
                        member.getValue().getAsJsonObject().entrySet().forEach(setting -> data.getAsJsonObject("config").add(setting.getKey(), setting.getValue()));
                    } else {
                        data.add(member.getKey(), member.getValue());
                    }
                });
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/download/", this::download);
    }

    /** Starts a server on the port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        // the update configs name the package by its path on this server
        for (String key : new String[] {"update_auto", "update_config"}) {
            JsonObject update = backend.data.getAsJsonObject("config").getAsJsonObject(key);
            update.addProperty("url", backend.url() + update.get("url").getAsString());
        }
        return backend;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** One request as a route sees it. */
    public static final class Request {
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final JsonObject body;
        /** The signed-in user of the userId header, or null. */
        public final JsonObject user;

        Request(String path, String rawQuery, JsonObject body, JsonObject user) {
            this.path = path;
            this.body = body;
            this.user = user;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    /** A reply: code 0 with data, or an error code with its message. */
    public static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    public static JsonObject ok(JsonElement data) {
        return reply(0, "ok", data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            JsonObject body = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            String userId = exchange.getRequestHeaders().getFirst("userId");
            String path = exchange.getRequestURI().getPath().substring(1);
            reply = route(new Request(path, exchange.getRequestURI().getRawQuery(), body, userId == null ? null : users.get(userId)));
        } catch (RuntimeException e) {
            reply = reply(500, String.valueOf(e.getMessage()), null);
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves the update's package, download/toolify.apk: a small file standing in for an APK. Other names: 404. */
    private void download(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/download/toolify.apk")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String version = data.getAsJsonObject("config").getAsJsonObject("update_auto").get("versionName").getAsString();
        send(exchange, "application/vnd.android.package-archive", ("update package " + version).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(Request request) {
        switch (request.path) {
            case "user/login":
                return login(request.body);
            case "config":
                JsonElement config = data.getAsJsonObject("config").get(request.query.get("key"));
                return config == null ? reply(404, "no config " + request.query.get("key"), null) : ok(config);
            case "home/types":
                return home.route(request);
            case "home/list":
                return feed.route(request);
            case "order/paid":
                return pay.route(request);
            case "order/google":
            case "order/check":
                return orders.route(request);
        }
        if (request.user == null) {
            return reply(401, "not signed in", null);
        }
        switch (request.path) {
            case "user/info":
                return ok(request.user);
            case "user/source":
                request.user.getAsJsonObject("account").addProperty("source", request.body.get("source").getAsString());
                return ok(null);
            case "vip/info":
                return ok(pay.vipInfo(request.user));
        }
        return reply(404, "no route " + request.path, null);
    }

    /** The user of a Google ID token: one user per e-mail, made at the first sign-in. */
    private JsonObject login(JsonObject body) {
        if (body == null || !body.has("idToken") || body.get("idToken").getAsString().isEmpty()) {
            return reply(400, "no ID token", null);
        }
        String email = body.get("email").getAsString();
        for (JsonObject user : users.values()) {
            if (email.equals(user.getAsJsonObject("account").get("email").getAsString())) {
                return ok(user);
            }
        }
        JsonObject user = new JsonObject();
        String userId = String.valueOf(10001 + users.size());
        user.addProperty("userId", userId);
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("source", "");
        user.add("account", account);
        users.put(userId, user);
        return ok(user);
    }
}
