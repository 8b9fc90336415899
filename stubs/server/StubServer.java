// Stand-in for the game's and the SDK's servers (none of them can be had): one small program in
// its own JVM, on 127.0.0.1 ports 443 (https), 80 and 8080 (http). stubs/hosts points the
// placeholder host names the code calls at this machine. Every request it receives is appended
// to <state>/received.log as one JSON line, which runs and tests read; answers are computed from
// the request and the data files, looked up first in <state> and then in stubs/server/data.
// Run: java -cp <fastjson.jar> stubs/server/StubServer.java <state dir>
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static Path state;
    private static final Path DATA = Paths.get("stubs/server/data");
    private static final AtomicInteger seq = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        state = Paths.get(args.length > 0 ? args[0] : "target/stub-server");
        Files.createDirectories(state);
        Files.deleteIfExists(state.resolve("received.log"));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server/server.jks")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        start(https);
        start(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50));
        start(HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 50));
        System.out.println("stub server up, state in " + state.toAbsolutePath());
    }

    private static void start(HttpServer server) {
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new TreeMap<>(form(ex.getRequestURI().getRawQuery()));
        params.putAll(form(body));
        String path = ex.getRequestURI().getPath();
        String answer;
        int code = 200;
        try {
            answer = answer(path, params, ex);
        } catch (Exception e) {
            answer = "{\"status\":500,\"message\":\"" + e + "\"}";
        }
        if (answer == null) {
            code = 404;
            answer = "not found";
        }
        record(ex, path, params);
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer.startsWith("{") ? "application/json" : "text/plain");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String answer(String path, Map<String, String> p, HttpExchange ex) throws Exception {
        switch (path) {
            case "/client_php/px_start.php":
                return start(p);
            case "/config/init":
                return signed(p, () -> ok(settings()));
            case "/oauth/token":
                return signed(p, () -> token(p, ex));
            case "/server/all":
                return servers();
            case "/report/extraData":
                return p.containsKey("type") && p.containsKey("sid") ? ok(null) : status(400, "missing role data");
            case "/tools/timestamp":
                return String.valueOf(System.currentTimeMillis() / 1000);
            case "/tools/clientip":
                return ex.getRemoteAddress().getAddress().getHostAddress();
            case "/mo.json":
                // Tracks batches are sealed with a key only the real collector holds, so only
                // their presence is checked; single events are plain fields.
                boolean valid = "Tracks".equals(p.get("ic"))
                        ? p.containsKey("secret") && p.containsKey("data") && !p.get("secret").isEmpty()
                        : p.containsKey("act");
                return valid ? "{\"status\":200}" : status(400, "bad report");
            case "/FrontNew/log.jsp":
                return p.containsKey("type") && p.containsKey("content") ? "ok" : "missing type or content";
            default:
                return null;
        }
    }

    /** The game's start parameters for the client version and channel that ask. */
    private static String start(Map<String, String> p) throws IOException {
        JSONObject json = new JSONObject(true);
        String version = p.get("clientversion");
        if (!"android".equals(p.get("os")) || version == null || version.isEmpty()) {
            json.put("code", "-1");
            json.put("msg", "os and clientversion are required");
            return json.toJSONString();
        }
        JSONObject conf = data("start.json");
        json.put("code", "0");
        json.put("urlindex", conf.getString("cdn") + version + "/index.js");
        json.put("clientversion", version);
        json.put("channel", p.get("appchannel"));
        json.put("currflag", p.get("appcurrflag"));
        return json.toJSONString();
    }

    private static JSONObject settings() throws IOException {
        JSONObject json = data("settings.json");
        if (exists("upgrade.json") || Files.exists(DATA.resolve("upgrade.json"))) {
            json.put("upgrade", data("upgrade.json"));
        }
        return json;
    }

    /** Exchanges the channel session id (Base64 of the HMS sign-in JSON) for the platform user. */
    private static String token(Map<String, String> p, HttpExchange ex) throws IOException {
        JSONObject session;
        try {
            session = JSON.parseObject(new String(Base64.getDecoder().decode(p.get("sid")), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return status(400, "bad sid");
        }
        String playerId = session == null ? null : session.getString("playerId");
        if (playerId == null || session.getString("playerSSign") == null) {
            return status(400, "bad sid");
        }
        JSONObject users = exists("users.json") ? data("users.json") : new JSONObject();
        if (!users.containsKey(playerId)) {
            users.put(playerId, System.currentTimeMillis() / 1000);
            Files.write(state.resolve("users.json"), users.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        JSONObject user = new JSONObject(true);
        user.put("openid", "hw_" + playerId);
        user.put("token", md5(playerId + ":" + session.getString("ts") + ":" + p.get("app_id")));
        user.put("sdkUserID", playerId);
        user.put("userExt", "{\"channel\":\"huawei\",\"level\":" + session.getIntValue("playerLevel") + "}");
        user.put("registerTime", users.getLongValue(playerId));
        user.put("isWhiteIP", data("server.json").getJSONArray("whitelist").contains(ip));
        return ok(user);
    }

    private static String servers() throws IOException {
        JSONArray servers = JSON.parseArray(read("servers.json"));
        JSONObject data = new JSONObject();
        data.put("servers", servers);
        return ok(data);
    }

    interface Answer {
        String get() throws IOException;
    }

    /** Checks sign = md5(sorted k=v joined by & + app key) as the SDK computes it. */
    private static String signed(Map<String, String> p, Answer answer) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append("=").append(e.getValue());
            }
        }
        text.append(data("server.json").getString("appKey"));
        return md5(text.toString()).equals(p.get("sign")) ? answer.get() : status(401, "bad sign");
    }

    private static String ok(Object data) {
        JSONObject json = new JSONObject(true);
        json.put("status", 200);
        json.put("message", "ok");
        json.put("data", data);
        return json.toJSONString();
    }

    private static String status(int status, String message) {
        JSONObject json = new JSONObject(true);
        json.put("status", status);
        json.put("message", message);
        return json.toJSONString();
    }

    private static synchronized void record(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        JSONObject line = new JSONObject(true);
        line.put("seq", seq.incrementAndGet());
        line.put("method", ex.getRequestMethod());
        line.put("host", ex.getRequestHeaders().getFirst("Host"));
        line.put("path", path);
        Map<String, Object> shown = new LinkedHashMap<>(params);
        if (path.equals("/FrontNew/log.jsp") && params.containsKey("content")) {
            // the step's content is JSON the client URL-encodes once more before posting
            String content = URLDecoder.decode(params.get("content"), StandardCharsets.UTF_8);
            shown.put("content", JSON.isValid(content) ? JSON.parse(content) : content);
        }
        line.put("params", shown);
        Files.write(state.resolve("received.log"), (line.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new TreeMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static boolean exists(String name) {
        return Files.exists(state.resolve(name));
    }

    private static String read(String name) throws IOException {
        Path file = exists(name) ? state.resolve(name) : DATA.resolve(name);
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static JSONObject data(String name) throws IOException {
        return JSON.parseObject(read(name));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
