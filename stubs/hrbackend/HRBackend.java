/*
 * Stand-in for the HR ad SDK's backend (the ad server, the SDK event and special event services and the
 * version check), which can't be had here: a small HTTP server on loopback that answers from the data files in
 * stubs/hrbackend/data (ad plans per productId, app keys, the version per game, and the files it serves).
 * The port is the one of AdvServerUrl in src/main/assets/hrsdkConfig.properties.
 */
package hrbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class HRBackend {
    public static final File DATA = new File("stubs/hrbackend/data");
    /** The data it answers from, read again by each start: tests may change them while it runs. */
    public static JsonObject versions;
    public static Properties appKeys;
    /** Each request posted (path, body and the code answered) that no test has taken yet, in order. */
    public static final LinkedBlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    static HttpServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("HR backend stand-in on " + address());
    }

    /** The base address the app's settings name (AdvServerUrl). */
    public static String address() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/hrsdkConfig.properties")) {
            config.load(in);
        }
        return config.getProperty("AdvServerUrl");
    }

    /** Starts it on the port of AdvServerUrl, waiting while another run holds the port. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        versions = JsonParser.parseString(read(new File(DATA, "versions.json"))).getAsJsonObject();
        appKeys = new Properties();
        try (InputStream in = new FileInputStream(new File(DATA, "appkeys.properties"))) {
            appKeys.load(in);
        }
        received.clear();
        InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(address()).getPort());
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpServer.create(at, 16);
            } catch (BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The next request to path (path, body, code answered), waiting up to 10 s; null if none came. */
    public static String[] take(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (String[] request : received) {
                if (request[0].equals(path) && received.remove(request)) {
                    return request;
                }
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
            Thread.sleep(20);
        }
    }

    static void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(DATA, "files/" + new File(path).getName());
            if (!file.isFile()) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            json = new JsonObject();
        }
        JsonObject result = new JsonObject();
        switch (path) {
            case "/advertisement/getByProduct":
                plan(json, result);
                break;
            case "/advertisement/addRecord":
                record(json, result);
                break;
            case "/version/check":
                version(json, result);
                break;
            case "/sdk/event":
            case "/sdk/specialEvent":
                result.addProperty("code", json.has("event") ? "操作成功" : "参数错误");
                break;
            default:
                send(exchange, 404, new byte[0], "text/plain");
                return;
        }
        received.add(new String[]{path, body, result.get("code").getAsString()});
        send(exchange, 200, result.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The ad plan of the product: its plan file, or the code for no plan, or no ads in it. */
    static void plan(JsonObject json, JsonObject result) throws IOException {
        if (!json.has("productId")) {
            result.addProperty("code", "参数错误");
            return;
        }
        File file = new File(DATA, "plans/" + json.get("productId").getAsString() + ".json");
        if (!file.isFile()) {
            result.addProperty("code", "此产品没有广告计划数据");
            return;
        }
        JsonObject plan = JsonParser.parseString(read(file)).getAsJsonObject();
        if (!plan.has("advs") || plan.getAsJsonArray("advs").size() == 0) {
            result.addProperty("code", "此产品没有广告数据");
            return;
        }
        result.addProperty("code", "操作成功");
        result.add("data", plan);
    }

    /** An ad event: the MD5 of its values and the product's app key in sorted key order must be its sign. */
    static void record(JsonObject json, JsonObject result) throws Exception {
        if (!json.has("productId") || !json.has("advId") || !json.has("event") || !json.has("sign")) {
            result.addProperty("code", "参数错误");
            return;
        }
        List<String> keys = new ArrayList<>(json.keySet());
        keys.remove("sign");
        keys.add("appkey");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            JsonElement value = key.equals("appkey") ? null : json.get(key);
            sb.append(value == null ? appKeys.getProperty(json.get("productId").getAsString()) : value.getAsString());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02x", b & 0xff));
        }
        result.addProperty("code", sign.toString().equals(json.get("sign").getAsString()) ? "操作成功" : "签名错误");
    }

    /** The version held for the posted game. */
    static void version(JsonObject json, JsonObject result) {
        if (!json.has("game")) {
            result.addProperty("code", "参数错误");
            return;
        }
        JsonElement version = versions.get(json.get("game").getAsString());
        if (version == null) {
            result.addProperty("code", "无历史版本");
            return;
        }
        result.addProperty("code", "查询成功");
        for (String key : version.getAsJsonObject().keySet()) {
            result.add(key, version.getAsJsonObject().get(key));
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
