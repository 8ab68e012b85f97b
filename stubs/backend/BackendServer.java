/*
 * Stand-in for the app maker's server (and for the outside text-generation and bilibili address
 * services): a small HTTP server on 127.0.0.1 over one data file, /backend/backend-data.json on the
 * classpath. start() picks a free port and points the app at it through the system property
 * "sleep.backend.url". Replies are computed from the data file and from what is sent; users live in
 * memory and are never VIP unless setVip is called.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {
    /** The setting the app reads its base URL from (OkHttpUtils.baseUrl). */
    public static final String URL_PROPERTY = "sleep.backend.url";
    /** userType of a member. */
    public static final String VIP = "1";
    public static final String NOT_VIP = "0";
    private static final String DATA = "/backend/backend-data.json";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;
    /** Users by "phone:<phone>" or "open:<openId>", and by each token handed out. */
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();

    private static final class User {
        String phone;
        String password;
        String nickName;
        String avatar;
        /** Membership end ("yyyy-MM-dd HH:mm:ss"); null for no membership. */
        String vipEnd;
    }

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(DATA)) {
            if (in == null) {
                throw new IOException("missing " + DATA + " on the classpath");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1 and sets "sleep.backend.url" to its url(). */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            System.setProperty(URL_PROPERTY, backend.url());
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops serving and clears "sleep.backend.url" if it still points here. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    /**
     * Makes the phone's user (created if new) a member until endDate ("yyyy-MM-dd HH:mm:ss");
     * null or empty ends the membership. Only tests call this.
     */
    public synchronized void setVip(String phone, String endDate) {
        User user = users.computeIfAbsent("phone:" + phone, k -> newPhoneUser(phone, null));
        user.vipEnd = isEmpty(endDate) ? null : endDate;
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start();
        System.out.println("backend at " + backend.url());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/media/")) {
                media(exchange, path.substring("/media/".length()));
            } else if ("GET".equals(method) && path.startsWith("/pages/")) {
                page(exchange, path.substring("/pages/".length()));
            } else if ("POST".equals(method)) {
                JsonObject reply = answer(path, readBody(exchange));
                if (reply == null) {
                    send(exchange, 404, "text/plain", "no such endpoint: " + path);
                } else {
                    send(exchange, 200, "application/json", gson.toJson(reply));
                }
            } else {
                send(exchange, 405, "text/plain", "method not allowed");
            }
        } catch (JsonParseException | IllegalStateException e) {
            send(exchange, 400, "application/json", gson.toJson(fail("请求格式错误")));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private JsonObject answer(String path, JsonObject req) {
        switch (path) {
            case "/config":
                return config(req);
            case "/category":
                return category(req);
            case "/video":
                return video(req);
            case "/login":
                return login(req);
            case "/userinfo":
                return userInfo(req);
            case "/plans":
                return ok(data.getAsJsonArray("plans").deepCopy());
            case "/gpt":
                return gpt(req);
            case "/bilibili":
                return bilibili(req);
            default:
                return null;
        }
    }

    /** The rows stored under the keyword; an unknown keyword gives an empty list. */
    private JsonObject config(JsonObject req) {
        String keyword = str(req, "keyword");
        if (isEmpty(keyword)) {
            return fail("keyword不能为空");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("config")) {
            JsonObject row = e.getAsJsonObject();
            if (keyword.equals(str(row, "configKey"))) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("configValue", local(str(row, "configValue")));
                rows.add(copy);
            }
        }
        return ok(rows);
    }

    /** Categories of the code (all for an empty code), paged; total counts them all. */
    private JsonObject category(JsonObject req) {
        String code = str(req, "code");
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject row = e.getAsJsonObject();
            if (isEmpty(code) || code.equals(str(row, "code"))) {
                JsonObject out = new JsonObject();
                out.addProperty("categoryId", row.get("categoryId").getAsInt());
                out.addProperty("categoryName", str(row, "categoryName"));
                out.addProperty("categoryImage", local(str(row, "categoryImage")));
                out.addProperty("description", str(row, "description"));
                all.add(out);
            }
        }
        return paged(req, all, Math.max(1, all.size()), false);
    }

    /** Videos of the categoryId (all for an empty one), paged; total (a string) counts them all. */
    private JsonObject video(JsonObject req) {
        String categoryId = str(req, "categoryId");
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject row = e.getAsJsonObject();
            if (isEmpty(categoryId) || categoryId.equals(str(row, "categoryId"))) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("link", local(str(row, "link")));
                copy.addProperty("coverImage", local(str(row, "coverImage")));
                all.add(copy);
            }
        }
        return paged(req, all, 10, true);
    }

    /** Page pageIndex (1-based, default 1) of pageSize rows, as {code, msg, total, rows}. */
    private JsonObject paged(JsonObject req, JsonArray all, int defaultSize, boolean totalAsText) {
        int pageIndex;
        int pageSize;
        try {
            pageIndex = number(str(req, "pageIndex"), 1);
            pageSize = number(str(req, "pageSize"), defaultSize);
        } catch (NumberFormatException e) {
            return fail("分页参数错误");
        }
        if (pageIndex < 1 || pageSize < 1) {
            return fail("分页参数错误");
        }
        JsonArray rows = new JsonArray();
        long from = (long) (pageIndex - 1) * pageSize;
        for (long i = from; i < Math.min(all.size(), from + pageSize); i++) {
            rows.add(all.get((int) i));
        }
        JsonObject reply = ok(null);
        if (totalAsText) {
            reply.addProperty("total", String.valueOf(all.size()));
        } else {
            reply.addProperty("total", all.size());
        }
        reply.add("rows", rows);
        return reply;
    }

    /**
     * Phone login (finds or creates the phone's user; a known user's password must match) or
     * third-party login by openId; answers a fresh token.
     */
    private synchronized JsonObject login(JsonObject req) {
        String phone = str(req, "phone");
        String openId = str(req, "openId");
        User user;
        if (!isEmpty(phone)) {
            String password = str(req, "password");
            user = users.get("phone:" + phone);
            if (user == null) {
                user = newPhoneUser(phone, password);
                users.put("phone:" + phone, user);
            } else if (isEmpty(user.password)) {
                user.password = password;
            } else if (!user.password.equals(password)) {
                return fail("密码错误");
            }
        } else if (!isEmpty(openId)) {
            user = users.computeIfAbsent("open:" + openId, k -> new User());
            user.nickName = str(req, "nickName");
            user.avatar = str(req, "avatar");
        } else {
            return fail("请输入手机号");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject reply = ok(null);
        reply.addProperty("msg", "登录成功");
        reply.addProperty("data", token);
        return reply;
    }

    private static User newPhoneUser(String phone, String password) {
        User user = new User();
        user.phone = phone;
        user.password = password;
        return user;
    }

    private synchronized JsonObject userInfo(JsonObject req) {
        User user = tokens.get(str(req, "token"));
        if (user == null) {
            return fail("登录已失效，请重新登录");
        }
        JsonObject info = new JsonObject();
        info.addProperty("userName", !isEmpty(user.nickName) ? user.nickName : masked(user.phone));
        info.addProperty("avatar", user.avatar == null ? "" : user.avatar);
        info.addProperty("userType", user.vipEnd != null ? VIP : NOT_VIP);
        info.addProperty("endDate", user.vipEnd != null ? user.vipEnd : "");
        return ok(info);
    }

    private static String masked(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    /**
     * Plain text-generation stand-in: the prompt continued with sentences of the data file picked
     * by the prompt, at least min_len added characters, cut at the first end word after the
     * prompt, bad words removed, at most generate_length characters.
     */
    private JsonObject gpt(JsonObject req) {
        JsonObject body = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        String prompt = str(body, "prompt");
        if (isEmpty(prompt)) {
            return fail("prompt不能为空");
        }
        JsonObject param = body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param") : new JsonObject();
        int length;
        int minLen;
        try {
            length = number(str(param, "generate_length"), 128);
            minLen = number(str(param, "min_len"), 0);
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
        JsonArray sentences = data.getAsJsonObject("gpt").getAsJsonArray("continuations");
        StringBuilder text = new StringBuilder(prompt);
        if (!"。！？，.!?,".contains(prompt.substring(prompt.length() - 1))) {
            text.append("，");
        }
        int start = Math.floorMod(prompt.hashCode(), sentences.size());
        for (int i = 0; i < 3 * sentences.size()
                && (i < 2 || text.length() - prompt.length() < minLen)
                && text.codePointCount(0, text.length()) < length; i++) {
            text.append(sentences.get((start + i) % sentences.size()).getAsString());
        }
        String out = text.toString();
        for (String end : strings(param, "end_words")) {
            int at = out.indexOf(end, prompt.length());
            if (at >= 0) {
                out = out.substring(0, at);
            }
        }
        for (String bad : strings(param, "bad_words")) {
            out = out.replace(bad, "");
        }
        if (out.codePointCount(0, out.length()) > length) {
            out = out.substring(0, out.offsetByCodePoints(0, Math.max(0, length)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("text", out);
        return ok(answer);
    }

    /** The play address of a bilibili page link: a media path on this server named by the video id. */
    private JsonObject bilibili(JsonObject req) {
        String link = str(req, "sourceLink");
        if (isEmpty(link)) {
            return fail("sourceLink不能为空");
        }
        String host;
        String path;
        try {
            URI uri = URI.create(link.trim());
            host = uri.getHost();
            path = uri.getPath();
        } catch (IllegalArgumentException e) {
            return fail("无效的视频地址");
        }
        if (host == null || !(host.equals("bilibili.com") || host.endsWith(".bilibili.com")) || path == null) {
            return fail("不是bilibili视频地址");
        }
        String id = "";
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                id = part.replaceAll("[^A-Za-z0-9]", "");
            }
        }
        if (id.isEmpty()) {
            return fail("无效的视频地址");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", url() + "/media/bili-" + id + ".mp4");
        return ok(answer);
    }

    /** Small generated bytes: a solid-colour PNG for .png, the head of an MP4 file for .mp4. */
    private void media(HttpExchange exchange, String name) throws IOException {
        if (!name.matches("[A-Za-z0-9._-]+")) {
            send(exchange, 404, "text/plain", "not found");
        } else if (name.endsWith(".png")) {
            send(exchange, 200, "image/png", png(name.hashCode()));
        } else if (name.endsWith(".mp4")) {
            // Only an ftyp box and a free box holding the name are written, with no moov box, so a
            // player finds no tracks in this file, unlike the bilibili play addresses it stands in
            // for, which serve playable video.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            byte[] label = name.getBytes(StandardCharsets.US_ASCII);
            writeInt(out, 8 + label.length);
            out.write("free".getBytes(StandardCharsets.US_ASCII));
            out.write(label);
            send(exchange, 200, "video/mp4", out.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        String key = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(key)) {
            send(exchange, 200, "text/html", pages.get(key).getAsString());
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    /** A 48x48 PNG in one colour taken from seed. */
    private static byte[] png(int seed) throws IOException {
        int size = 48;
        byte r = (byte) (96 + (seed & 0x7f));
        byte g = (byte) (96 + ((seed >> 8) & 0x7f));
        byte b = (byte) (96 + ((seed >> 16) & 0x7f));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(new byte[]{r, g, b});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, size);
        writeInt(header, size);
        header.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Paths of this server ("/...") as full URLs; anything else as it is. */
    private String local(String value) {
        return value.startsWith("/") ? url() + value : value;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", "success");
        if (payload != null) {
            reply.add("data", payload);
        }
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A member as text ("" when missing or null). */
    private static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> strings(JsonObject obj, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = obj.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonPrimitive() && !item.getAsString().isEmpty()) {
                    out.add(item.getAsString());
                }
            }
        }
        return out;
    }

    /** A whole number (a decimal like "512.0" too); blank gives fallback. */
    private static int number(String text, int fallback) {
        if (text.trim().isEmpty()) {
            return fallback;
        }
        return (int) Double.parseDouble(text.trim());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
