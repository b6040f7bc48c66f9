/*
 * STAND-IN: the housekeeper app's backend, which can't be had here. It stands for the server behind
 * app.api.HousekeeperApi (Retrofit, base URL ConstantUtil.getBaseUrl()), the synchronous client
 * app.remote.HousekeeperApi / app.http.HttpApiClient (door keys, room inspection, hand-over), the CQ
 * calls posted through @Url (/api/getAppToken.do, /api/login.do, /kapi/app/...), the AI work-order chat of
 * com.garravik.aiworkorder (/aiAssistant/sse/question as server-sent events, /aiservice/...) and the
 * H5 pages under ConstantUtil.getVueIndexPath(), and (under LOCK_CLOUD_PATH, LockCloudRoutes) the lock cloud
 * of app.net.ApiClient. Written from the app's callers only: it answers the
 * endpoints the app's jobs call, from data held in memory (loaded from stubserver/seed.json) and from
 * each request. Logins are checked against the seed users (fields RSA-OAEP encrypted with the key
 * handed out by /system/v2/getPublicKey), later calls must carry the access_token it issues.
 *
 * Start: HousekeeperServer.start() (tests; idempotent, returns the base URL, loopback, port chosen by
 * the system, daemon threads) or `main` (prints the base URL and runs until killed). The app is
 * pointed at it by the system property housekeeper.baseUrl (read first in ConstantUtil.getBaseUrl()),
 * ApiClient by housekeeper.lockCloudUrl (this base URL + LOCK_CLOUD_PATH).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Answers the app's HTTP calls from in-memory JSON tables on a loopback port; the constructor
 * makes an RSA key pair, loads the seed, lets the route classes register their paths and starts
 * serving. Each exchange becomes a Req that merges query, form, multipart text and top-level JSON
 * fields, is logged for tests and is matched by exact path, then by the /files/, /cos/ and
 * index.html fallbacks. Routes that are not open need an access_token naming a session; handlers
 * run under the store lock and their result, or an ApiError, goes out in the API or CQ envelope,
 * while RAW handlers write their own reply after the lock is released.
 */
public final class HousekeeperServer {

    /** Name of the setting that points the app at a backend (read by ConstantUtil.getBaseUrl()). */
    public static final String BASE_URL_PROPERTY = "housekeeper.baseUrl";

    /** Name of the setting that points app.net.ApiClient at a lock cloud, and where this server answers as one. */
    public static final String LOCK_CLOUD_URL_PROPERTY = "housekeeper.lockCloudUrl";
    public static final String LOCK_CLOUD_PATH = "/lockcloud/api/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static HousekeeperServer instance;

    /** Starts the server once (loopback, port chosen by the system) and returns its base URL. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new HousekeeperServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance.baseUrl;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    /**
     * Puts the data back as the seed file has it (same address, sessions kept, each bound to its
     * user's fresh row), and forgets the requests received. For tests that must not see each
     * other's submissions.
     */
    public static synchronized void reset() {
        HousekeeperServer s = get();
        synchronized (s.store) {
            Store fresh = loadSeed(s.files);
            s.store.tables.clear();
            s.store.tables.putAll(fresh.tables);
            for (Map.Entry<String, JsonElement> e : fresh.params.entrySet()) s.store.params.add(e.getKey(), e.getValue());
            for (Map.Entry<String, Session> e : new ArrayList<>(s.sessions.entrySet())) {
                JsonObject u = s.store.find("users", "userId", e.getValue().userId());
                if (u == null) s.sessions.remove(e.getKey());
                else e.setValue(new Session(e.getKey(), u, e.getValue()));
            }
            s.smsCodes.clear();
            s.received.clear();
        }
    }

    /** The running server (starting it if needed); tests read what it received through it. */
    public static synchronized HousekeeperServer get() {
        start();
        return instance;
    }

    public static void main(String[] args) throws Exception {
        String url = start();
        System.out.println("housekeeper stand-in server at " + url + "  (run the app with -D" + BASE_URL_PROPERTY + "=" + url
                + " -D" + LOCK_CLOUD_URL_PROPERTY + "=" + url + LOCK_CLOUD_PATH + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ state

    final String baseUrl;
    final HttpServer http;
    final ExecutorService pool;
    final KeyPair keyPair;
    final Store store;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    private HousekeeperServer() throws IOException {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            keyPair = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        store = loadSeed(files);
        AccountRoutes.register(this);
        WorkRoutes.register(this);
        OtherRoutes.register(this);
        LockCloudRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "housekeeper-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        // HttpServer's dispatcher thread takes its daemon flag from the thread that starts it: start
        // it from a daemon thread so that a running server never keeps the JVM alive.
        Thread starter = new Thread(http::start, "housekeeper-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Reads the seed file; files shipped in it (launch images, avatars...) carry their bytes as base64. */
    static Store loadSeed(Map<String, byte[]> files) {
        try (InputStream in = HousekeeperServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("seed file stubserver/seed.json missing from the class path");
            Store store = new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            for (JsonObject f : store.table("files")) {
                String b64 = str(f, "base64");
                if (b64 != null) {
                    files.put(str(f, "id"), Base64.getDecoder().decode(b64));
                    f.remove("base64");
                }
            }
            return store;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ what tests read

    /** Each request received, as "METHOD /path" followed by its parameters (query, form, JSON). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The rows of one table as they stand now (copies). */
    public List<JsonObject> rows(String table) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : store.table(table)) out.add(o.deepCopy());
            return out;
        }
    }

    /** The SMS code last "sent" to a phone (the stand-in keeps the message instead of sending it). */
    public String smsCodeFor(String phone) {
        synchronized (store) {
            return smsCodes.get(phone);
        }
    }

    // ------------------------------------------------------------------ routing

    enum Kind { API, CQ, RAW }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final Kind kind;
        final boolean open;
        final Handler handler;

        Route(Kind kind, boolean open, Handler handler) {
            this.kind = kind;
            this.open = open;
            this.handler = handler;
        }
    }

    /** An endpoint answered in the HttpResponse envelope; calls must carry a valid access_token. */
    void api(String path, Handler h) {
        routes.put(path, new Route(Kind.API, false, h));
    }

    /** An endpoint answered in the HttpResponse envelope that needs no login. */
    void open(String path, Handler h) {
        routes.put(path, new Route(Kind.API, true, h));
    }

    /** A CQ endpoint, answered in the CqResponse envelope. */
    void cq(String path, boolean open, Handler h) {
        routes.put(path, new Route(Kind.CQ, open, h));
    }

    /** A handler that writes its own answer (SSE, files, pages). */
    void raw(String path, boolean open, Handler h) {
        routes.put(path, new Route(Kind.RAW, open, h));
    }

    /** Thrown by handlers: answered as a failure envelope with this code and message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = Req.read(ex, this);
            received.add(r.method + " " + r.path + " " + r.params);
            Route route = routes.get(r.path);
            if (route == null && r.path.startsWith("/files/")) route = routes.get("/files/");
            if (route == null && r.path.startsWith("/cos/")) route = routes.get("/cos/");
            if (route == null && (r.path.endsWith("/index.html"))) route = routes.get("/index.html");
            if (route == null) {
                send(ex, 404, "application/json;charset=UTF-8", envelope(404, false, "no such endpoint: " + r.path, null));
                return;
            }
            Object result;
            synchronized (store) {
                if (!route.open) {
                    r.session = sessions.get(r.token());
                    if (r.session == null) {
                        String msg = "登录已过期,请重新登录";
                        if (route.kind == Kind.CQ) {
                            JsonObject o = new JsonObject();
                            o.addProperty("success", false);
                            o.addProperty("error_code", 1);
                            o.addProperty("message", msg);
                            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(o));
                        } else if (route.kind == Kind.RAW && r.path.endsWith(".html")) {
                            send(ex, 401, "text/html;charset=UTF-8", "<html><body><p>" + msg + "</p></body></html>");
                        } else {
                            send(ex, 200, "application/json;charset=UTF-8", envelope(9002, false, msg, null));
                        }
                        return;
                    }
                }
                if (route.kind == Kind.RAW) {
                    result = null;
                } else {
                    try {
                        result = route.handler.handle(r);
                    } catch (ApiError e) {
                        if (route.kind == Kind.CQ) {
                            JsonObject o = new JsonObject();
                            o.addProperty("success", false);
                            o.addProperty("state", "fail");
                            o.addProperty("errorCode", String.valueOf(e.code));
                            o.addProperty("message", e.getMessage());
                            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(o));
                        } else {
                            send(ex, 200, "application/json;charset=UTF-8", envelope(e.code, false, e.getMessage(), null));
                        }
                        return;
                    }
                }
            }
            if (route.kind == Kind.RAW) {
                // Raw handlers (SSE streams, file bodies, pages) lock the store themselves where needed.
                route.handler.handle(r);
            } else if (route.kind == Kind.CQ) {
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("state", "success");
                o.addProperty("errorCode", "0");
                o.addProperty("error_code", 0);
                o.addProperty("message", "success");
                o.add("data", GSON.toJsonTree(result));
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(o));
            } else {
                // The account calls (/users/...) answer success with code 0; the business calls with
                // code 1 (the equipment upload services test getCode() == 1).
                int ok = r.path.startsWith("/users/") ? 0 : 1;
                send(ex, 200, "application/json;charset=UTF-8", envelope(ok, true, "操作成功", result));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=UTF-8", envelope(500, false, "server error: " + t, null));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    static String envelope(int code, boolean success, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Date", httpDate(new Date()));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String httpDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    // ------------------------------------------------------------------ sessions, keys, ids

    static final class Session {
        final String token;
        final JsonObject user;
        String ecId;
        String projectId;

        Session(String token, JsonObject user) {
            this.token = token;
            this.user = user;
            this.ecId = str(user, "ecId");
            this.projectId = str(user, "projectId");
        }

        /** The same session bound to a fresh row of its user (after reset). */
        Session(String token, JsonObject user, Session old) {
            this(token, user);
            this.ecId = old.ecId;
            this.projectId = old.projectId;
        }

        String userId() {
            return str(user, "userId");
        }
    }

    Session newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(token, user);
        sessions.put(token, s);
        return s;
    }

    String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** Undoes RsaUtils.encryptWithOaep (RSA/ECB/OAEP, SHA-256 digest and MGF1) with the server key. */
    String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) return base64;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding");
            c.init(Cipher.DECRYPT_MODE, keyPair.getPrivate(), new OAEPParameterSpec(
                    "SHA-256", "MGF1", new MGF1ParameterSpec("SHA-256"), PSource.PSpecified.DEFAULT));
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(1001, "参数解密失败");
        }
    }

    String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    // ------------------------------------------------------------------ small JSON helpers

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            String s = str(o, key);
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) o.add((String) kv[i], null);
            else if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v instanceof String) o.addProperty((String) kv[i], (String) v);
            else o.add((String) kv[i], GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** One page of rows in the PageListBean shape: current, rowCount, total, pages, rows. rowCount < 1 means all. */
    static JsonObject page(List<JsonObject> all, int current, int rowCount) {
        return page(all, current, rowCount, "rows");
    }

    static JsonObject page(List<JsonObject> all, int current, int rowCount, String rowsKey) {
        List<JsonObject> slice = slice(all, current, rowCount);
        int cur = Math.max(current, 1);
        int size = rowCount < 1 ? all.size() : rowCount;
        return obj("current", cur, "rowCount", size, "total", all.size(),
                "pages", size == 0 ? 0 : (all.size() + size - 1) / size, rowsKey, arr(slice));
    }

    static List<JsonObject> slice(List<JsonObject> all, int current, int rowCount) {
        if (rowCount < 1) return new ArrayList<>(all);
        int from = (Math.max(current, 1) - 1) * rowCount;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rowCount)));
    }

    static boolean contains(JsonObject o, String phrase, String... keys) {
        if (phrase == null || phrase.isEmpty()) return true;
        for (String k : keys) {
            String v = str(o, k);
            if (v != null && v.contains(phrase)) return true;
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ------------------------------------------------------------------ the data

    /** Tables of JSON rows, loaded from the seed file; every read and write holds the store's lock. */
    static final class Store {
        private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
        final JsonObject params;

        Store(JsonObject seed) {
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement el : e.getValue().getAsJsonArray()) rows.add(el.getAsJsonObject());
                    tables.put(e.getKey(), rows);
                }
            }
            params = seed.has("params") ? seed.getAsJsonObject("params") : new JsonObject();
        }

        List<JsonObject> table(String name) {
            return tables.computeIfAbsent(name, k -> new ArrayList<>());
        }

        List<JsonObject> where(String name, Predicate<JsonObject> p) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : table(name)) if (p.test(o)) out.add(o);
            return out;
        }

        JsonObject find(String name, String key, String value) {
            if (value == null) return null;
            for (JsonObject o : table(name)) if (value.equals(str(o, key))) return o;
            return null;
        }

        JsonObject insert(String name, JsonObject row) {
            table(name).add(row);
            return row;
        }
    }

    /** Rows of a table that belong to the session's project (rows without a project belong to all). */
    List<JsonObject> inProject(String table, Session s) {
        return store.where(table, o -> {
            String p = str(o, "projectId");
            if (p == null) p = str(o, "projectID");
            return p == null || p.equals(s.projectId);
        });
    }

    // ------------------------------------------------------------------ one request

    static final class Req {
        HousekeeperServer server;
        HttpExchange ex;
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        /** query, form fields, multipart text parts and top-level JSON fields together */
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json;
        String body = "";
        byte[] rawBody = new byte[0];
        final List<Upload> uploads = new ArrayList<>();
        Session session;

        static Req read(HttpExchange ex, HousekeeperServer server) throws IOException {
            Req r = new Req();
            r.server = server;
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            r.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            parseForm(ex.getRequestURI().getRawQuery(), r.query);
            r.params.putAll(r.query);
            byte[] raw = readAll(ex.getRequestBody());
            r.rawBody = raw;
            String rawType = ex.getRequestHeaders().getFirst("Content-Type");
            rawType = rawType == null ? "" : rawType;
            if (rawType.toLowerCase().startsWith("multipart/")) {
                parseMultipart(raw, rawType, r);
            } else if (raw.length > 0 && !rawType.startsWith("image/") && !rawType.contains("octet-stream")) {
                r.body = new String(raw, StandardCharsets.UTF_8);
                String t = r.body.trim();
                if (t.startsWith("{")) {
                    try {
                        r.json = JsonParser.parseString(t).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                            JsonElement v = e.getValue();
                            if (v.isJsonNull()) continue;
                            r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    } catch (RuntimeException ignored) {
                        // not JSON after all
                    }
                    // UrlParamsInterceptor appends "&access_token=" to bodies it can't parse as JSON
                    int i = t.lastIndexOf("access_token=");
                    if (r.json == null && i >= 0) r.params.put("access_token", t.substring(i + 13).split("&")[0]);
                } else {
                    parseForm(r.body, r.params);
                }
            }
            return r;
        }

        String token() {
            String t = params.get("access_token");
            if (t == null || t.isEmpty()) t = ex.getRequestHeaders().getFirst("access_token");
            return t;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            try {
                String v = p(name);
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String name) {
            String v = p(name);
            if (v == null) throw new ApiError(1001, "缺少参数 " + name);
            return v;
        }

        /** The JSON sent as a field (e.g. reqParam, timeLineJson) or as the whole body. */
        JsonElement jsonField(String name) {
            if (json != null && json.has(name)) {
                JsonElement e = json.get(name);
                if (!e.isJsonPrimitive()) return e;
            }
            String v = p(name);
            if (v == null) return null;
            try {
                return JsonParser.parseString(v);
            } catch (RuntimeException e) {
                return new JsonPrimitive(v);
            }
        }

        /** The address this request reached the server on (what the app uses as its base URL). */
        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return host == null ? server.baseUrl : "http://" + host;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                try {
                    into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception e) {
                    into.put(k, v);
                }
            }
        }

        private static void parseMultipart(byte[] raw, String type, Req r) {
            int b = type.toLowerCase().indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            // ISO-8859-1 keeps every byte as one char, so file bytes survive the split.
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (filename != null) {
                    String ct = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                    }
                    r.uploads.add(new Upload(name, filename, ct, bytes));
                } else {
                    r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }
    }

    static final class Upload {
        final String field;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Stores an uploaded file; returns its row (id, url, name) as the upload endpoints hand it back. */
    JsonObject saveFile(Req r, String filename, String contentType, byte[] bytes) {
        String id = nextId("F");
        files.put(id, bytes);
        JsonObject row = obj("id", id, "fileId", id, "name", filename, "fileName", filename,
                "contentType", contentType, "size", bytes.length,
                "url", r.base() + "/files/" + id, "thumbUrl", r.base() + "/files/" + id, "createTime", now(),
                "userId", r.session == null ? null : r.session.userId());
        store.insert("files", row);
        return row;
    }
}
