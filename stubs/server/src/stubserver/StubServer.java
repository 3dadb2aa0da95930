/*
 * A stand-in for the app's backend, for tests and tries on this machine only. It is not the real
 * service: it answers every endpoint of app/net/sign/ApiService.kt from the plain JSON files in
 * stubs/server/data, keeps what the app sends (users, phone codes, tasks, jobs, reviews, orders,
 * challenge entries, counters) in a state file, takes the multipart uploads that OssUploader sends
 * after get_token, and serves the media and the uploaded files back.
 *
 * The AI work (face swap, anime, portrait) is a renderer stand-in: the result is a copy of the
 * uploaded input, served back. A purchase is never verified as paid (google_verify answers valid 0),
 * so the jobs that sit behind a payment (portrait jobs, avatar packs) stay behind it.
 *
 * Start (JDK 17, no libraries):
 *   java stubs/server/src/stubserver/StubServer.java [port] [dataDir] [stateDir] [--no-sign]
 * port defaults to 8089 (bound to 127.0.0.1 only), dataDir to stubs/server/data, stateDir (state
 * file and uploads) to $TMPDIR/stubserver-<port>. --no-sign skips the signature check.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The key SignInterceptor signs with (HmacSHA1, Base64). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** The key FaceFusionParams.toJsonAES() encrypts "info" with (AES/ECB/PKCS5Padding, Base64). */
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    /** This server's own key for the upload policies it hands out in get_token. */
    static final String UPLOAD_KEY = "stub-upload-policy-key";
    static final int PAGE_SIZE_DEFAULT = 20;

    final int port;
    final Path dataDir;
    final Path stateDir;
    final Path filesDir;
    final boolean checkSign;
    final Object lock = new Object();
    final SecureRandom random = new SecureRandom();

    // data files (read once at start)
    Map<String, Object> config, namedConfigs, activities, animeHome, portrayStyles, packages, imageCategories, featured, challenges;
    List<Object> products;
    List<Object> blockWords;
    // what the app sent
    Map<String, Object> state;

    final Map<String, Endpoint> endpoints = new LinkedHashMap<>();

    /** An endpoint answers the data of the ApiResponse; a failure is an ApiError. */
    interface Endpoint {
        Object call(Req r) throws Exception;
    }

    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form or query fields, the caller, and the base URL it reached us by. */
    static final class Req {
        final Map<String, String> p;
        final String base;
        final String who;

        Req(Map<String, String> p, String base) {
            this.p = p;
            this.base = base;
            String uid = p.getOrDefault("uid", "");
            String device = p.getOrDefault("device_id", "");
            this.who = !uid.isEmpty() ? "u:" + uid : "d:" + (device.isEmpty() ? "anonymous" : device);
        }

        String str(String k) {
            return p.getOrDefault(k, "");
        }

        String need(String k) throws ApiError {
            String v = p.get(k);
            if (v == null || v.isEmpty()) throw new ApiError(400, "missing field: " + k);
            return v;
        }

        int num(String k, int def) throws ApiError {
            String v = p.get(k);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "not a number: " + k);
            }
        }
    }

    StubServer(int port, Path dataDir, Path stateDir, boolean checkSign) {
        this.port = port;
        this.dataDir = dataDir;
        this.stateDir = stateDir;
        this.filesDir = stateDir.resolve("files");
        this.checkSign = checkSign;
    }

    public static void main(String[] args) throws Exception {
        int port = 8089;
        Path data = Paths.get("stubs/server/data");
        Path stateDir = null;
        boolean checkSign = true;
        List<String> rest = new ArrayList<>();
        for (String a : args) {
            if (a.equals("--no-sign")) checkSign = false;
            else rest.add(a);
        }
        if (rest.size() > 0) port = Integer.parseInt(rest.get(0));
        if (rest.size() > 1) data = Paths.get(rest.get(1));
        if (rest.size() > 2) stateDir = Paths.get(rest.get(2));
        if (stateDir == null) stateDir = Paths.get(System.getProperty("java.io.tmpdir"), "stubserver-" + port);
        if (!Files.isDirectory(data)) {
            System.err.println("data dir not found: " + data.toAbsolutePath());
            System.exit(2);
        }
        StubServer s = new StubServer(port, data.toAbsolutePath(), stateDir.toAbsolutePath(), checkSign);
        s.load();
        s.routes();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("stub backend on http://127.0.0.1:" + port + "  data " + s.dataDir + "  state " + s.stateDir
                + (checkSign ? "" : "  (signature check off)"));
    }

    // ------------------------------------------------------------------ loading and state

    @SuppressWarnings("unchecked")
    void load() throws IOException {
        config = obj(readData("config.json"));
        namedConfigs = obj(readData("named_configs.json"));
        activities = obj(readData("activities.json"));
        animeHome = obj(readData("anime_home.json"));
        portrayStyles = obj(readData("portray_styles.json"));
        packages = obj(readData("packages.json"));
        imageCategories = obj(readData("image_categories.json"));
        featured = obj(readData("featured.json"));
        challenges = obj(readData("challenges.json"));
        products = (List<Object>) obj(readData("products.json")).get("products");
        blockWords = (List<Object>) obj(readData("text_blocklist.json")).get("words");
        Files.createDirectories(filesDir);
        Path sf = stateDir.resolve("state.json");
        state = Files.exists(sf) ? obj(Json.parse(Files.readString(sf))) : new LinkedHashMap<>();
    }

    Object readData(String name) throws IOException {
        return Json.parse(Files.readString(dataDir.resolve(name)));
    }

    void save() {
        try {
            Path tmp = stateDir.resolve("state.json.tmp");
            Files.writeString(tmp, Json.write(state, null));
            Files.move(tmp, stateDir.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("state not saved: " + e);
        }
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> section(String name) {
        return (Map<String, Object>) state.computeIfAbsent(name, k -> new LinkedHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    static long lng(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0L;
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    long nextId(String counter) {
        Map<String, Object> ids = section("ids");
        long n = lng(ids.get(counter)) + 1;
        ids.put(counter, n);
        return n;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ HTTP

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        int status;
        try {
            if (path.startsWith("/files/")) {
                status = serveFile(ex, path.substring("/files/".length()));
            } else if (path.equals("/oss/upload")) {
                status = upload(ex);
            } else {
                status = api(ex, path, method);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            try {
                sendJson(ex, 500, envelope(500, "server error: " + e.getMessage(), null), null);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
        System.out.println(method + " " + path + " -> " + status);
    }

    String baseOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + port;
        return "http://" + host;
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        m.put("time", now());
        return m;
    }

    void sendJson(HttpExchange ex, int http, Object body, String base) throws IOException {
        byte[] b = Json.write(body, base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    int api(HttpExchange ex, String path, String method) throws Exception {
        Endpoint ep = endpoints.get(path);
        if (ep == null) {
            sendJson(ex, 404, envelope(404, "no such endpoint: " + path, null), null);
            return 404;
        }
        String want = path.equals("/video_api/timestamp") ? "GET" : "POST";
        if (!want.equals(method)) {
            ex.getResponseHeaders().set("Allow", want);
            sendJson(ex, 405, envelope(405, "use " + want + " for " + path, null), null);
            return 405;
        }
        String base = baseOf(ex);
        Map<String, String> params;
        try {
            String raw = want.equals("GET") ? ex.getRequestURI().getRawQuery()
                    : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (want.equals("POST") && raw.length() > 0 && ct != null
                    && !ct.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                throw new ApiError(400, "the body must be form-urlencoded");
            }
            params = parseForm(raw);
            if (checkSign) verifySign(path, params);
        } catch (ApiError e) {
            sendJson(ex, 200, envelope(e.code, e.getMessage(), null), base);
            return 200;
        }
        Object data;
        int code = 200;
        String message = "success";
        synchronized (lock) {
            try {
                data = ep.call(new Req(params, base));
            } catch (ApiError e) {
                code = e.code;
                message = e.getMessage();
                data = null;
            }
        }
        sendJson(ex, 200, envelope(code, message, data), base);
        return 200;
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /**
     * Form fields, decoded. SignInterceptor writes every "+" of a value as "%2B" before the form
     * encodes it, so "%2B" left after decoding stands for "+".
     */
    static Map<String, String> parseForm(String raw) throws ApiError {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, StandardCharsets.UTF_8);
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "malformed form field: " + pair);
            }
            m.put(k, v.replace("%2B", "+"));
        }
        return m;
    }

    /**
     * SignInterceptor.sign: HmacSHA1 over "POST&" + path + "&k=v" for every field but sign, in
     * name order, Base64. A request without the fields it adds, or with another signature, gets
     * code 401 (any code but 200 fails the app's success() check).
     */
    static void verifySign(String path, Map<String, String> params) throws ApiError {
        String got = params.get("sign");
        if (got == null || got.isEmpty()) throw new ApiError(401, "missing sign");
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        String want = sign(path, sorted);
        if (!MessageDigest.isEqual(want.getBytes(StandardCharsets.UTF_8), got.trim().getBytes(StandardCharsets.UTF_8))) {
            throw new ApiError(401, "sign mismatch");
        }
    }

    static String sign(String path, TreeMap<String, String> sorted) {
        StringBuilder sb = new StringBuilder("POST&");
        for (String seg : path.split("/")) {
            if (!seg.isEmpty()) sb.append('/').append(seg);
        }
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        return Base64.getEncoder().encodeToString(hmac(SIGN_KEY, sb.toString()));
    }

    static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ files and uploads

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /** A path below the uploads (state dir) or the shipped data dir; null when it leaves them. */
    Path localFile(String rel) {
        if (rel.isEmpty() || rel.contains("..") || rel.startsWith("/") || rel.contains("\\")) return null;
        Path up = filesDir.resolve(rel).normalize();
        if (up.startsWith(filesDir) && Files.isRegularFile(up)) return up;
        Path d = dataDir.resolve(rel).normalize();
        if (rel.startsWith("media/") && d.startsWith(dataDir) && Files.isRegularFile(d)) return d;
        return null;
    }

    int serveFile(HttpExchange ex, String rawRel) throws IOException {
        if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(405, -1);
            return 405;
        }
        String rel = URLDecoder.decode(rawRel, StandardCharsets.UTF_8);
        Path f = localFile(rel);
        if (f == null) {
            byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
            return 404;
        }
        ex.getResponseHeaders().set("Content-Type", contentType(f.getFileName().toString()));
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(f)));
            ex.sendResponseHeaders(200, -1);
            return 200;
        }
        ex.sendResponseHeaders(200, Files.size(f));
        try (OutputStream o = ex.getResponseBody()) {
            Files.copy(f, o);
        }
        return 200;
    }

    /** The local file behind a URL this server handed out (any host), or null. */
    Path fileOfUrl(String url) {
        try {
            String p = new URI(url.trim()).getPath();
            if (p == null || !p.startsWith("/files/")) return null;
            return localFile(p.substring("/files/".length()));
        } catch (Exception e) {
            return null;
        }
    }

    /** The renderer stand-in: the result is a copy of the input, served under result/. */
    String render(String inputUrl, String name) throws ApiError {
        Path in = fileOfUrl(inputUrl);
        if (in == null) throw new ApiError(400, "input is not a file on this server: " + inputUrl);
        String fn = in.getFileName().toString();
        int dot = fn.lastIndexOf('.');
        String rel = "result/" + name + (dot >= 0 ? fn.substring(dot) : ".jpg");
        try {
            Path out = filesDir.resolve(rel);
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ApiError(500, "render failed: " + e.getMessage());
        }
        return "{base}/files/" + rel;
    }

    /** get_token: an upload policy for a fresh dir, posting back to this server. */
    Map<String, Object> uploadToken() {
        byte[] t = new byte[6];
        random.nextBytes(t);
        StringBuilder dirId = new StringBuilder();
        for (byte b : t) dirId.append(String.format("%02x", b));
        String dir = "upload/" + dirId + "/";
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiration = iso.format(new Date(System.currentTimeMillis() + 3600_000L));
        String policyJson = "{\"expiration\":\"" + expiration + "\",\"conditions\":[[\"starts-with\",\"$key\",\"" + dir + "\"]]}";
        String policy = Base64.getEncoder().encodeToString(policyJson.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessid", "stub-access-id");
        token.put("policy", policy);
        token.put("signature", Base64.getEncoder().encodeToString(hmac(UPLOAD_KEY, policy)));
        token.put("callback", "");
        token.put("dir", dir);
        token.put("host", "{base}/oss/upload");
        token.put("cdnhost", "{base}/files/");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        return m;
    }

    /** The multipart POST of OssUploader: key, OSSAccessKeyId, policy, Signature, callback, file. */
    int upload(HttpExchange ex) throws IOException {
        String base = baseOf(ex);
        if (!ex.getRequestMethod().equals("POST")) {
            sendJson(ex, 405, Map.of("error", "use POST"), base);
            return 405;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = null;
        if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            for (String part : ct.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            sendJson(ex, 400, Map.of("error", "multipart/form-data with a boundary expected"), base);
            return 400;
        }
        Map<String, byte[]> fields = new HashMap<>();
        if (!Multipart.parse(readAll(ex.getRequestBody()), boundary, fields)) {
            sendJson(ex, 400, Map.of("error", "malformed multipart body"), base);
            return 400;
        }
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : "";
        String policy = fields.containsKey("policy") ? new String(fields.get("policy"), StandardCharsets.UTF_8) : "";
        String signature = fields.containsKey("Signature") ? new String(fields.get("Signature"), StandardCharsets.UTF_8) : "";
        byte[] file = fields.get("file");
        if (key.isEmpty() || file == null) {
            sendJson(ex, 400, Map.of("error", "key and file are required"), base);
            return 400;
        }
        // The OSSAccessKeyId field is never read here, while OSS rejects a form upload whose
        // access key id does not match the signing key.
        String expected = Base64.getEncoder().encodeToString(hmac(UPLOAD_KEY, policy));
        if (policy.isEmpty() || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8))) {
            sendJson(ex, 403, Map.of("error", "policy signature does not match"), base);
            return 403;
        }
        Map<String, Object> pol;
        try {
            pol = obj(Json.parse(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            sendJson(ex, 400, Map.of("error", "malformed policy"), base);
            return 400;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            if (iso.parse(s(pol.get("expiration"))).getTime() < System.currentTimeMillis()) {
                sendJson(ex, 403, Map.of("error", "policy expired"), base);
                return 403;
            }
        } catch (java.text.ParseException e) {
            sendJson(ex, 400, Map.of("error", "malformed policy"), base);
            return 400;
        }
        String prefix = "";
        // Only the last starts-with condition on $key is kept, and an empty prefix lets any key
        // through that passes the pattern check below; OSS also enforces the policy's other
        // conditions, such as content-length-range, which this stub ignores.
        for (Object c : list(pol.get("conditions"))) {
            List<Object> cond = list(c);
            if (cond.size() == 3 && "starts-with".equals(cond.get(0)) && "$key".equals(cond.get(1))) prefix = s(cond.get(2));
        }
        if (!key.startsWith(prefix) || !key.matches("[A-Za-z0-9._/-]+") || key.contains("..") || key.endsWith("/")) {
            sendJson(ex, 403, Map.of("error", "key not allowed by the policy: " + key), base);
            return 403;
        }
        Path out = filesDir.resolve(key).normalize();
        if (!out.startsWith(filesDir)) {
            sendJson(ex, 403, Map.of("error", "key not allowed"), base);
            return 403;
        }
        Files.createDirectories(out.getParent());
        Files.write(out, file);
        Map<String, Object> ans = new LinkedHashMap<>();
        ans.put("key", key);
        ans.put("size", file.length);
        ans.put("url", "{base}/files/" + key);
        // OSS answers a form upload with 204 and an empty body unless success_action_status asks
        // for 200 or 201, and calls the callback when one is set; this stub ignores both fields
        // and answers 200 with the key, size and file URL as JSON.
        sendJson(ex, 200, ans, base);
        return 200;
    }

    // ------------------------------------------------------------------ products

    static String counterKey(Map<String, Object> p) {
        return s(p.get("product_id")).isEmpty() ? "id:" + lng(p.get("id")) : "img:" + p.get("product_id");
    }

    long useCount(Map<String, Object> p) {
        return lng(p.get("use_count")) + lng(section("product_count").get(counterKey(p)));
    }

    void count(Map<String, Object> p) {
        Map<String, Object> counts = section("product_count");
        counts.put(counterKey(p), lng(counts.get(counterKey(p))) + 1);
        save();
    }

    /** A product as the app sees it: the data entry with the counted uses added. */
    Map<String, Object> view(Object o) {
        Map<String, Object> p = new LinkedHashMap<>(obj(o));
        p.put("use_count", useCount(obj(o)));
        return p;
    }

    List<Map<String, Object>> videoProducts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : products) if (s(obj(o).get("product_id")).isEmpty()) out.add(obj(o));
        return out;
    }

    List<Map<String, Object>> imageProducts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : products) if (!s(obj(o).get("product_id")).isEmpty()) out.add(obj(o));
        return out;
    }

    /** A product by its image product_id, else by its number id. */
    Map<String, Object> productById(String id) {
        if (id.isEmpty()) return null;
        for (Object o : products) if (s(obj(o).get("product_id")).equals(id)) return obj(o);
        for (Object o : products) if (String.valueOf(lng(obj(o).get("id"))).equals(id)) return obj(o);
        return null;
    }

    static boolean inCategory(Map<String, Object> p, int cate) {
        for (Object c : list(p.get("cate_ids"))) if (lng(c) == cate) return true;
        return lng(p.get("cate_id")) == cate;
    }

    List<Object> page(List<Map<String, Object>> all, Req r) throws ApiError {
        int page = r.num("page", 1);
        int size = r.p.containsKey("number") ? r.num("number", PAGE_SIZE_DEFAULT) : r.num("size", PAGE_SIZE_DEFAULT);
        if (page < 1 || size < 1) throw new ApiError(400, "page and number must be positive");
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) out.add(view(all.get(i)));
        return out;
    }

    Comparator<Map<String, Object>> byPopularity() {
        return Comparator.<Map<String, Object>>comparingLong(p -> -lng(p.get("hot"))).thenComparingLong(p -> -useCount(p));
    }

    List<Map<String, Object>> recommended(List<Map<String, Object>> all, Req r) throws ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        int notShot = r.num("not_shot", -1);
        for (Map<String, Object> p : all) if (notShot < 0 || lng(p.get("not_shot")) == notShot) list.add(p);
        list.sort(byPopularity());
        if (r.num("refresh_flag", 0) == 1 && !list.isEmpty()) {
            // a refresh brings the next products to the top
            long n = nextId("refresh");
            int shift = (int) (n % list.size());
            List<Map<String, Object>> rotated = new ArrayList<>(list.subList(shift, list.size()));
            rotated.addAll(list.subList(0, shift));
            list = rotated;
            save();
        }
        return list;
    }

    static Map<String, Object> one(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    static boolean matches(Map<String, Object> p, String key) {
        String k = key.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"pname_chs", "pname_cht", "pname_en", "pname_kr", "pname_jp", "desc", "tag", "tag_en", "tag_cht"}) {
            if (s(p.get(f)).toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    static boolean hasTag(Map<String, Object> p, String tag) {
        for (String f : new String[]{"tag", "tag_en", "tag_cht"}) {
            for (String t : s(p.get(f)).split("[,，]")) if (t.trim().equalsIgnoreCase(tag.trim())) return true;
        }
        return false;
    }

    static List<Integer> intList(String csv) throws ApiError {
        List<Integer> out = new ArrayList<>();
        for (String t : csv.split(",")) {
            t = t.trim().replace("\"", "");
            if (t.isEmpty()) continue;
            try {
                out.add(Integer.parseInt(t));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "not a number list: " + csv);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ users

    Map<String, Object> user(Req r, boolean create) {
        Map<String, Object> users = section("users");
        Object u = users.get(r.who);
        if (u == null && r.who.startsWith("u:")) {
            // the uid the app holds may come from a sign-in made on another device id
            for (Object v : users.values()) if (("u:" + obj(v).get("uid")).equals(r.who)) return obj(v);
        }
        if (u == null && create) {
            Map<String, Object> nu = new LinkedHashMap<>();
            // a uid the app already holds is kept, else a new one is given
            String uid = r.who.startsWith("u:") ? r.who.substring(2) : String.valueOf(100000 + nextId("user"));
            nu.put("uid", uid);
            nu.put("nickname", "Guest " + uid);
            nu.put("avatar", "{base}/files/media/cover/avatar.png");
            nu.put("telephone", "");
            users.put(r.who, nu);
            return nu;
        }
        return u == null ? null : obj(u);
    }

    String ownerKey(Req r) {
        Map<String, Object> u = user(r, false);
        return u != null ? "u:" + u.get("uid") : r.who;
    }

    // ------------------------------------------------------------------ challenges

    Map<String, Object> challenge(String actId) throws ApiError {
        Object c = challenges.get(actId);
        if (c == null) throw new ApiError(404, "no such challenge: " + actId);
        return obj(c);
    }

    /** Seed entries from the data file and the ones joined since, for one challenge. */
    List<Map<String, Object>> challengeJobs(String actId) throws ApiError {
        Map<String, Object> c = challenge(actId);
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Object o : list(c.get("jobs"))) jobs.add(obj(o));
        for (Object o : list(section("challenge_jobs").get(actId))) jobs.add(obj(o));
        return jobs;
    }

    long diggs(String jobId, Map<String, Object> job) {
        return lng(job.get("digg")) + list(section("diggs").get(jobId)).size();
    }

    Map<String, Object> jobView(String actId, Map<String, Object> job, int rank, Req r) throws ApiError {
        String id = s(job.get("job_id"));
        String me = ownerKey(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", actId);
        m.put("job_id", id);
        m.put("template_id", s(challenge(actId).get("template_id")));
        m.put("job_url", s(job.get("job_url")));
        m.put("owner", s(job.get("owner")));
        m.put("digg", diggs(id, job));
        m.put("digged", list(section("diggs").get(id)).contains(me));
        m.put("rank", rank);
        m.put("isOwn", me.equals(s(job.get("owner_key"))));
        return m;
    }

    List<Map<String, Object>> ranked(String actId) throws ApiError {
        List<Map<String, Object>> jobs = challengeJobs(actId);
        jobs.sort(Comparator.comparingLong(j -> -diggs(s(j.get("job_id")), j)));
        return jobs;
    }

    int rankOf(String actId, String jobId) throws ApiError {
        List<Map<String, Object>> jobs = ranked(actId);
        for (int i = 0; i < jobs.size(); i++) if (s(jobs.get(i).get("job_id")).equals(jobId)) return i + 1;
        return 0;
    }

    long activityFinish(String actId) {
        for (Object a : list(activities.get("activity_list"))) {
            if (String.valueOf(lng(obj(a).get("id"))).equals(actId)) return lng(obj(a).get("finish_time"));
        }
        return 0;
    }

    // ------------------------------------------------------------------ endpoints

    void on(String path, Endpoint e) {
        endpoints.put(path, e);
    }

    void routes() {
        // ---- configuration
        on("/video_api/get_config", r -> config);
        on("/video_api/get_config_by_name", r -> {
            String name = r.need("name");
            Object c = namedConfigs.get(name);
            if (c == null) throw new ApiError(404, "no config named " + name);
            return c;
        });

        // ---- templates and products
        on("/video_api/product_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int cate = r.num("cate_id", Integer.MIN_VALUE);
            int notShot = r.num("not_shot", -1);
            for (Map<String, Object> p : videoProducts()) {
                if (cate != Integer.MIN_VALUE && !inCategory(p, cate)) continue;
                if (notShot >= 0 && lng(p.get("not_shot")) != notShot) continue;
                list.add(p);
            }
            return one("product_list", page(list, r));
        });
        on("/video_api/image_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int cate = r.num("cate_id", Integer.MIN_VALUE);
            for (Map<String, Object> p : imageProducts()) if (cate == Integer.MIN_VALUE || inCategory(p, cate)) list.add(p);
            return one("product_list", page(list, r));
        });
        on("/video_api/recommend_product", r -> one("product_list", page(recommended(videoProducts(), r), r)));
        on("/video_api/recommend_img_product", r -> one("product_list", page(recommended(imageProducts(), r), r)));
        on("/ai_paint/template_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : videoProducts()) {
                long st = lng(p.get("sub_type"));
                if (st == 2 || st == 3) list.add(p);
            }
            return one("product_list", page(list, r));
        });
        on("/video_api/get_product_by_id", r -> {
            Map<String, Object> p = productById(r.need("id"));
            return one("product_info", p == null ? null : view(p));
        });
        on("/video_api/image_cate_list", r -> {
            List<Object> cats = new ArrayList<>();
            for (Object o : list(imageCategories.get("cate_list"))) {
                Map<String, Object> c = new LinkedHashMap<>(obj(o));
                int id;
                try {
                    id = Integer.parseInt(s(c.get("id")));
                } catch (NumberFormatException e) {
                    id = Integer.MIN_VALUE;
                }
                List<Object> ps = new ArrayList<>();
                for (Map<String, Object> p : imageProducts()) if (inCategory(p, id)) ps.add(view(p));
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("sub_cate_name_chs", c.get("cname_chs"));
                sub.put("products", ps);
                c.put("child_cates", List.of(sub));
                cats.add(c);
            }
            return one("cate_list", cats);
        });
        on("/video_api/image_featured_list", r -> {
            Map<String, Object> fl = obj(featured.get("image_featured_list"));
            List<Object> cols = new ArrayList<>();
            for (Object co : list(fl.get("featured_list"))) {
                Map<String, Object> col = new LinkedHashMap<>(obj(co));
                List<Object> ps = new ArrayList<>();
                for (Object po : list(col.get("products"))) {
                    Map<String, Object> fp = new LinkedHashMap<>(obj(po));
                    Map<String, Object> p = productById(s(fp.get("product_id")));
                    if (p == null) continue;
                    fp.putIfAbsent("cover", p.get("cover"));
                    fp.putIfAbsent("pname_chs", p.get("pname_chs"));
                    fp.putIfAbsent("face_fusion_info", p.get("face_fusion_info"));
                    ps.add(fp);
                }
                col.put("products", ps);
                cols.add(col);
            }
            return one("image_featured_list", one("featured_list", cols));
        });
        on("/video_api/product_count", r -> {
            String pid = r.need("pid");
            Map<String, Object> p = productById(pid);
            if (p == null) throw new ApiError(404, "no such product: " + pid);
            count(p);
            return null;
        });
        on("/video_api/image_product_count", r -> {
            String id = r.need("img_id");
            Map<String, Object> p = productById(id);
            if (p == null || s(p.get("product_id")).isEmpty()) throw new ApiError(404, "no such image product: " + id);
            count(p);
            return null;
        });
        on("/video_api/search_all_product", r -> {
            String key = r.need("key").trim();
            List<Object> v = new ArrayList<>(), im = new ArrayList<>();
            for (Map<String, Object> p : videoProducts()) if (matches(p, key)) v.add(view(p));
            for (Map<String, Object> p : imageProducts()) if (matches(p, key)) im.add(view(p));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_list", v);
            m.put("img_product_list", im);
            return m;
        });
        on("/video_api/search_product_by_tag", r -> {
            String tag = r.need("tag");
            List<Object> out = new ArrayList<>();
            for (Object o : products) if (hasTag(obj(o), tag)) out.add(view(o));
            return one("product_list", out);
        });
        on("/video_api/get_hot_list", r -> {
            List<Map<String, Object>> v = videoProducts(), im = imageProducts();
            Comparator<Map<String, Object>> byUse = Comparator.comparingLong(p -> -useCount(p));
            v.sort(byUse);
            im.sort(byUse);
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> vt = new ArrayList<>(), it = new ArrayList<>();
            for (int i = 0; i < v.size() && i < 10; i++) vt.add(view(v.get(i)));
            for (int i = 0; i < im.size() && i < 10; i++) it.add(view(im.get(i)));
            m.put("video_top_list", vt);
            m.put("picture_top_list", it);
            return m;
        });
        on("/video_api/get_menu_activity", r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : list(activities.get("activity_list"))) {
                Map<String, Object> a = new LinkedHashMap<>(obj(o));
                List<Object> mats = new ArrayList<>();
                for (Object id : list(a.get("material_list"))) {
                    Map<String, Object> p = productById(id instanceof Number ? String.valueOf(lng(id)) : s(id));
                    if (p != null) mats.add(view(p));
                }
                a.put("material_list", mats);
                out.add(a);
            }
            return one("activity_list", out);
        });
        on("/video_api/get_package_config", r -> packages);
        on("/popup_api/guess_like", r -> {
            List<Integer> cates = intList(r.str("cate_ids"));
            List<Integer> seen = intList(r.str("p_ids"));
            List<Map<String, Object>> pool = new ArrayList<>();
            for (Map<String, Object> p : videoProducts()) {
                if (seen.contains((int) lng(p.get("id")))) continue;
                boolean in = cates.isEmpty();
                for (int c : cates) in |= inCategory(p, c);
                if (in) pool.add(p);
            }
            if (pool.isEmpty()) {
                for (Map<String, Object> p : videoProducts()) if (!seen.contains((int) lng(p.get("id")))) pool.add(p);
            }
            pool.sort(byPopularity());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("free_product", null);
            m.put("vip_product", null);
            for (Map<String, Object> p : pool) {
                String slot = lng(p.get("vip")) > 0 ? "vip_product" : "free_product";
                if (m.get(slot) == null) m.put(slot, view(p));
            }
            return m;
        });

        // ---- uploads, checks, time
        on("/video_api/get_token", r -> uploadToken());
        on("/video_api/timestamp", r -> one("time", now()));
        on("/video_api/check_img", r -> {
            // the picture is refused when it is not one: no file here, or not JPEG, PNG, GIF or WebP
            Path file = fileOfUrl(r.need("imgurl"));
            boolean picture = file != null && Files.isRegularFile(file) && isPicture(file);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_reject", !picture);
            m.put("tips", picture ? "" : "This is not a picture");
            return m;
        });
        on("/video_api/check_text", r -> {
            String text = r.need("text").toLowerCase(Locale.ROOT);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_reject", false);
            m.put("matched_item", null);
            for (Object w : blockWords) {
                if (!s(w).isEmpty() && text.contains(s(w).toLowerCase(Locale.ROOT))) {
                    m.put("is_reject", true);
                    m.put("matched_item", s(w));
                    break;
                }
            }
            return m;
        });

        // ---- face swap tasks
        on("/video_api/begin_task", r -> {
            String pid = r.need("pid");
            String img = r.need("imgurl");
            if (productById(pid) == null) throw new ApiError(404, "no such product: " + pid);
            if (fileOfUrl(img) == null) throw new ApiError(400, "imgurl is not a file on this server");
            String id = "t" + nextId("task");
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("pid", pid);
            t.put("input", img);
            t.put("polls", 0);
            t.put("url", "");
            t.put("owner_key", ownerKey(r));
            section("tasks").put(id, t);
            save();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("task_id", id);
            m.put("wait_seconds", 2);
            return m;
        });
        on("/video_api/get_task_result", r -> {
            String id = r.need("task_id");
            Object o = section("tasks").get(id);
            if (o == null) throw new ApiError(404, "no such task: " + id);
            Map<String, Object> t = obj(o);
            long polls = lng(t.get("polls"));
            t.put("polls", polls + 1);
            // the first poll finds the task running, the next one done
            if (polls >= 1 && s(t.get("url")).isEmpty()) t.put("url", render(s(t.get("input")), "task_" + id));
            save();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", s(t.get("url")).isEmpty() ? 0 : 1);
            m.put("url", s(t.get("url")));
            return m;
        });
        on("/video_api/face_fusion", r -> {
            String info = r.need("info");
            Map<String, Object> fp;
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
                byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(info));
                fp = obj(Json.parse(new String(plain, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new ApiError(400, "info cannot be read");
            }
            String model = s(fp.get("model_id"));
            boolean known = false;
            for (Object o : products) {
                Object ffi = obj(o).get("face_fusion_info");
                if (ffi != null && model.equals(s(obj(ffi).get("modelId")))) known = true;
            }
            if (!known) throw new ApiError(404, "no such fusion model: " + model);
            List<Object> faces = list(fp.get("params"));
            if (faces.isEmpty()) throw new ApiError(400, "no face given");
            String face = s(obj(faces.get(0)).get("face"));
            return one("fusion_url", render(face, "fusion_" + nextId("fusion")));
        });

        // ---- anime jobs
        on("/ai_paint/home_list", r -> animeHome);
        on("/ai_paint/submit", r -> {
            String img = r.need("image");
            if (fileOfUrl(img) == null) throw new ApiError(400, "image is not a file on this server");
            String id = "a" + nextId("anime");
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("input", img);
            j.put("keyword_id", r.str("keyword_id"));
            j.put("template_id", r.str("template_id"));
            j.put("polls", 0);
            j.put("image", "");
            section("anime_jobs").put(id, j);
            save();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("job_id", id);
            m.put("wait", 2);
            return m;
        });
        on("/ai_paint/check_job", r -> {
            String id = r.need("job_id");
            Object o = section("anime_jobs").get(id);
            if (o == null) throw new ApiError(404, "no such job: " + id);
            Map<String, Object> j = obj(o);
            long polls = lng(j.get("polls"));
            j.put("polls", polls + 1);
            if (polls >= 1 && s(j.get("image")).isEmpty()) j.put("image", render(s(j.get("input")), "anime_" + id));
            save();
            boolean done = !s(j.get("image")).isEmpty();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("image", s(j.get("image")));
            m.put("status", done ? 1 : 0);
            m.put("wait", done ? 0 : 6);
            m.put("msg", "");
            return m;
        });

        // ---- portrait profiles and jobs (a job waits for its payment)
        on("/ai_paint/portray_conf", r -> portrayStyles);
        on("/ai_paint/portray_submit", r -> {
            List<Object> photos = photoList(r);
            Map<String, Object> prof = new LinkedHashMap<>();
            prof.put("id", nextId("profile"));
            prof.put("gender", r.num("gender", 0));
            prof.put("photos", photos);
            prof.put("owner_key", ownerKey(r));
            section("profiles").put(String.valueOf(prof.get("id")), prof);
            save();
            return profileView(prof);
        });
        on("/ai_paint/portray_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : section("profiles").values()) if (ownerKey(r).equals(obj(o).get("owner_key"))) out.add(profileView(obj(o)));
            return one("list", out);
        });
        on("/ai_paint/portray_login", r -> {
            String id = r.need("id");
            Object prof = section("profiles").get(id);
            if (prof == null || !ownerKey(r).equals(obj(prof).get("owner_key"))) throw new ApiError(404, "no such profile: " + id);
            // the chosen profile is kept per caller
            section("portray_login").put(ownerKey(r), id);
            save();
            return profileView(obj(prof));
        });
        on("/ai_paint/portray_add_job", r -> {
            Map<String, Object> jobs = section("portray_jobs");
            if (!r.str("retry_id").isEmpty()) {
                Object o = jobs.get(r.str("retry_id"));
                if (o == null || !ownerKey(r).equals(obj(o).get("owner_key"))) throw new ApiError(404, "no such job: " + r.str("retry_id"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("state", lng(obj(o).get("status")));
                m.put("job_id", r.str("retry_id"));
                return m;
            }
            int styleId = r.num("style_id", 0);
            Map<String, Object> style = portrayStyle(styleId);
            if (style == null) throw new ApiError(404, "no such style: " + styleId);
            List<Object> ids = new ArrayList<>();
            for (String pid : r.need("portray_id").split(",")) {
                Object prof = section("profiles").get(pid.trim());
                if (prof == null || !ownerKey(r).equals(obj(prof).get("owner_key"))) throw new ApiError(404, "no such profile: " + pid);
                ids.add(pid.trim());
            }
            if (ids.size() != list(style.get("portray_placeholders")).size()) {
                throw new ApiError(400, "this style takes " + list(style.get("portray_placeholders")).size() + " profile(s)");
            }
            String id = "p" + nextId("portray");
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("job_id", id);
            j.put("status", 2);
            j.put("add_time", now());
            j.put("style_id", styleId);
            j.put("urls", new ArrayList<>());
            j.put("wait", 0);
            j.put("profiles", ids);
            j.put("owner_key", ownerKey(r));
            jobs.put(id, j);
            save();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("state", 1);
            m.put("job_id", id);
            return m;
        });
        on("/ai_paint/portray_job_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : section("portray_jobs").values()) if (ownerKey(r).equals(obj(o).get("owner_key"))) out.add(portrayView(advancePortray(obj(o))));
            save();
            return one("list", out);
        });
        on("/ai_paint/portray_job_check", r -> {
            Object o = section("portray_jobs").get(r.need("job_id"));
            if (o == null || !ownerKey(r).equals(obj(o).get("owner_key"))) throw new ApiError(404, "no such job");
            Map<String, Object> view = portrayView(advancePortray(obj(o)));
            save();
            return view;
        });
        on("/ai_paint/portray_del", r -> {
            String id = r.need("job_id");
            Object o = section("portray_jobs").get(id);
            if (o == null || !ownerKey(r).equals(obj(o).get("owner_key"))) throw new ApiError(404, "no such job: " + id);
            section("portray_jobs").remove(id);
            save();
            return null;
        });
        on("/ai_paint/avatar_submit", r -> {
            if (!r.str("retry_id").isEmpty()) {
                // a retry names an order made earlier; this stand-in's orders never fail, so it
                // answers the order as it is
                Object o = section("avatar_orders").get(r.str("retry_id"));
                if (o == null || !ownerKey(r).equals(obj(o).get("owner_key"))) throw new ApiError(404, "no such avatar order: " + r.str("retry_id"));
                return one("avatar_order", lng(obj(o).get("avatar_order")));
            }
            String packet = r.need("want_packet");
            Map<String, Object> pack = avatarPack(packet);
            if (pack == null) throw new ApiError(400, "no such avatar pack: " + packet);
            List<Object> photos = photoList(r);
            // one order at a time: a new one while another is in progress is refused
            for (Object o : section("avatar_orders").values()) {
                Map<String, Object> order = obj(o);
                if (ownerKey(r).equals(order.get("owner_key")) && lng(order.get("status")) == 1) throw new ApiError(402, "an avatar pack is in progress");
            }
            long id = nextId("avatar_order");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("avatar_order", id);
            order.put("packet_id", lng(pack.get("id")));
            order.put("goods_id", lng(list(pack.get("goods_list")).get(0)));
            order.put("image_list", photos);
            order.put("gender", r.num("gender", 0));
            order.put("add_time", now());
            order.put("status", 1);
            order.put("owner_key", ownerKey(r));
            section("avatar_orders").put(String.valueOf(id), order);
            save();
            return one("avatar_order", id);
        });
        on("/ai_paint/avatar_order_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : section("avatar_orders").values()) if (ownerKey(r).equals(obj(o).get("owner_key"))) out.add(avatarOrderView(advanceAvatar(obj(o))));
            save();
            return out;
        });

        // ---- users
        on("/user_api/visitor_login", r -> {
            Map<String, Object> u = user(r, true);
            save();
            return one("user_info", userView(u));
        });
        on("/user_api/get_phone_code", r -> {
            String phone = phoneOf(r);
            String code = String.valueOf(1000 + random.nextInt(9000));
            Map<String, Object> codes = section("phone_codes");
            List<Object> issued = list(codes.get(phone));
            issued.add(code);
            codes.put(phone, issued);
            save();
            System.out.println("phone code for " + phone + ": " + code);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", phone);
            m.put("code", code);
            return m;
        });
        on("/user_api/verify_phone_code", r -> {
            String phone = phoneOf(r);
            String code = !r.str("code").isEmpty() ? r.str("code") : r.need("verify_code");
            if (!list(section("phone_codes").get(phone)).contains(code)) throw new ApiError(403, "wrong code");
            Map<String, Object> u = user(r, true);
            u.put("telephone", phone);
            save();
            return one("user_info", userView(u));
        });
        on("/user_api/cancellation", r -> {
            Map<String, Object> u = user(r, false);
            if (u == null) throw new ApiError(404, "no such account");
            String key = "u:" + u.get("uid");
            section("users").values().remove(u);
            section("profiles").values().removeIf(o -> key.equals(obj(o).get("owner_key")));
            section("portray_jobs").values().removeIf(o -> key.equals(obj(o).get("owner_key")));
            section("invite_codes").remove(key);
            section("portray_login").remove(key);
            save();
            return null;
        });
        on("/invite_api/gen_invite_code", r -> {
            String key = ownerKey(r);
            Map<String, Object> codes = section("invite_codes");
            if (!codes.containsKey(key)) {
                String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
                codes.put(key, sb.toString());
                save();
            }
            return one("invite_code", codes.get(key));
        });

        // ---- challenges
        on("/act_api/challenge_job_detail", r -> {
            String act = r.need("act_id");
            String first = r.str("job_id");
            List<Map<String, Object>> ranked = ranked(act);
            List<Map<String, Object>> ordered = new ArrayList<>();
            for (Map<String, Object> j : ranked) if (s(j.get("job_id")).equals(first)) ordered.add(j);
            for (Map<String, Object> j : ranked) if (!s(j.get("job_id")).equals(first)) ordered.add(j);
            int page = r.num("page", 1), size = 10;
            if (page < 1) throw new ApiError(400, "page must be positive");
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < ordered.size() && i < page * size; i++) {
                Map<String, Object> j = ordered.get(i);
                out.add(jobView(act, j, rankOf(act, s(j.get("job_id"))), r));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("template_id", s(challenge(act).get("template_id")));
            m.put("job_list", out);
            m.put("finish", page * size >= ordered.size());
            return m;
        });
        on("/act_api/challenge_top_list", r -> {
            String act = r.need("act_id");
            List<Map<String, Object>> ranked = ranked(act);
            int page = r.num("page", 1), size = 10;
            if (page < 1) throw new ApiError(400, "page must be positive");
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < ranked.size() && i < page * size; i++) out.add(jobView(act, ranked.get(i), i + 1, r));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", out);
            m.put("finish", page * size >= ranked.size());
            return m;
        });
        on("/act_api/challenge_join", r -> {
            String act = r.need("act_id");
            String url = r.need("job_url");
            challenge(act);
            long finish = activityFinish(act);
            if (finish > 0 && finish < now()) throw new ApiError(403, "this challenge has ended");
            if (fileOfUrl(url) == null) throw new ApiError(400, "job_url is not a file on this server");
            Map<String, Object> u = user(r, true);
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("job_id", "j" + nextId("challenge_job"));
            j.put("job_url", url);
            j.put("owner", u.get("nickname"));
            j.put("owner_key", "u:" + u.get("uid"));
            j.put("digg", 0);
            Map<String, Object> all = section("challenge_jobs");
            List<Object> mine = list(all.get(act));
            mine.add(j);
            all.put(act, mine);
            save();
            return jobView(act, j, rankOf(act, s(j.get("job_id"))), r);
        });
        on("/act_api/challenge_digg", r -> {
            String act = r.need("act_id");
            String id = r.need("job_id");
            Map<String, Object> job = null;
            for (Map<String, Object> j : challengeJobs(act)) if (s(j.get("job_id")).equals(id)) job = j;
            if (job == null) throw new ApiError(404, "no such job: " + id);
            Map<String, Object> d = section("diggs");
            List<Object> who = list(d.get(id));
            String me = ownerKey(r);
            if (!who.contains(me)) who.add(me);
            d.put(id, who);
            save();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("digg", diggs(id, job));
            m.put("digged", true);
            return m;
        });
        on("/act_api/challenge_self_job", r -> {
            String act = r.need("act_id");
            String id = r.str("job_id");
            Map<String, Object> found = null;
            for (Map<String, Object> j : challengeJobs(act)) {
                if (!id.isEmpty() ? s(j.get("job_id")).equals(id) : ownerKey(r).equals(s(j.get("owner_key")))) found = j;
            }
            if (found == null && !id.isEmpty()) throw new ApiError(404, "no such job: " + id);
            return found == null ? null : jobView(act, found, rankOf(act, s(found.get("job_id"))), r);
        });

        // ---- reviews and orders
        on("/tool_api/add_review", r -> {
            Map<String, Object> rev = new LinkedHashMap<>();
            rev.put("pid", r.need("pid"));
            rev.put("types", r.str("types"));
            rev.put("reason", r.str("reason"));
            rev.put("contact", r.str("contact"));
            rev.put("from", r.who);
            rev.put("time", now());
            section("reviews").put(String.valueOf(nextId("review")), rev);
            save();
            return null;
        });
        on("/order_api/create_order", r -> {
            String goods = r.need("goods_id");
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
            String id = "SO" + f.format(new Date()) + nextId("order");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("goods_id", goods);
            o.put("job_id", r.str("job_id"));
            o.put("from", r.who);
            o.put("status", "created");
            o.put("time", now());
            section("orders").put(id, o);
            save();
            return one("order_id", id);
        });
        on("/order_api/google_verify", r -> {
            String id = r.need("order_id");
            Object o = section("orders").get(id);
            if (o != null) {
                // the purchase is recorded but never verified as paid
                obj(o).put("status", "not verified");
                obj(o).put("purchase_id", r.str("puchase_id"));
                save();
            }
            return one("valid", 0);
        });
    }

    String phoneOf(Req r) throws ApiError {
        String phone = r.str("phone");
        if (phone.isEmpty()) phone = r.str("telephone");
        if (phone.isEmpty()) phone = r.str("mobile");
        if (!phone.matches("\\+?[0-9]{5,15}")) throw new ApiError(400, "a phone number is required");
        return phone;
    }

    static Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"uid", "nickname", "avatar", "telephone"}) m.put(k, u.get(k));
        return m;
    }

    static Map<String, Object> profileView(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "gender", "photos"}) m.put(k, p.get(k));
        return m;
    }

    /**
     * A portrait job's poll: the job runs for two polls, then is done (status 3) with its style's
     * result_count results, copies of its profiles' photos in turn (the renderer stand-in).
     */
    Map<String, Object> advancePortray(Map<String, Object> j) throws ApiError {
        long polls = lng(j.get("polls")) + 1;
        j.put("polls", polls);
        if (lng(j.get("status")) == 2 && polls >= 2) {
            List<Object> photos = new ArrayList<>();
            for (Object pid : list(j.get("profiles"))) photos.addAll(list(obj(section("profiles").get(s(pid))).get("photos")));
            j.put("urls", copies(photos, lng(portrayStyle(lng(j.get("style_id"))).get("result_count")), "portray_" + j.get("job_id") + "_"));
            j.put("status", 3);
        }
        return j;
    }

    /**
     * An avatar pack order's listing: the order runs for two listings, then is done (status 2)
     * with a locked result for each style of its pack, per_count copies of its uploaded pictures
     * in turn (the renderer stand-in).
     */
    Map<String, Object> advanceAvatar(Map<String, Object> o) throws ApiError {
        long polls = lng(o.get("polls")) + 1;
        o.put("polls", polls);
        if (lng(o.get("status")) == 1 && polls >= 2) {
            Map<String, Object> pack = avatarPack(s(o.get("packet_id")));
            List<Object> photos = list(o.get("image_list"));
            List<Object> styles = list(obj(config.get("ai_paint")).get("avatar_style_list"));
            List<Object> results = new ArrayList<>();
            for (int i = 0; i < lng(pack.get("style_count")) && i < styles.size(); i++) {
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("style_id", lng(obj(styles.get(i)).get("id")));
                res.put("lock", 1);
                res.put("decryptedUrl", copies(photos, lng(pack.get("per_count")), "avatar_" + o.get("avatar_order") + "_" + i + "_"));
                results.add(res);
            }
            o.put("result", results);
            o.put("status", 2);
        }
        return o;
    }

    /** count results of the renderer stand-in, named name0, name1 ...: copies of the photos in turn. */
    List<Object> copies(List<Object> photos, long count, String name) throws ApiError {
        List<Object> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) urls.add(render(s(photos.get(i % photos.size())), name + i));
        return urls;
    }

    /** The avatar pack with this id in the config, or null. */
    Map<String, Object> avatarPack(String id) {
        for (Object o : list(obj(config.get("ai_paint")).get("avatar_packet"))) if (String.valueOf(lng(obj(o).get("id"))).equals(id)) return obj(o);
        return null;
    }

    /** The request's image_list: a JSON list of URLs of files on this server. */
    List<Object> photoList(Req r) throws ApiError {
        Object parsed;
        try {
            parsed = Json.parse(r.need("image_list"));
        } catch (RuntimeException e) {
            throw new ApiError(400, "image_list must be a JSON list of URLs");
        }
        if (!(parsed instanceof List) || list(parsed).isEmpty()) throw new ApiError(400, "image_list must be a JSON list of URLs");
        List<Object> photos = new ArrayList<>();
        for (Object u : list(parsed)) {
            if (fileOfUrl(s(u)) == null) throw new ApiError(400, "not a file on this server: " + u);
            photos.add(s(u));
        }
        return photos;
    }

    /** The portrait style with this id, or null. */
    Map<String, Object> portrayStyle(long id) {
        for (Object o : list(portrayStyles.get("style_list"))) if (lng(obj(o).get("id")) == id) return obj(o);
        return null;
    }

    /** A JPEG, PNG, GIF or WebP file, told by its first bytes. */
    static boolean isPicture(Path file) {
        byte[] head = new byte[12];
        try (InputStream in = Files.newInputStream(file)) {
            int n = in.readNBytes(head, 0, head.length);
            String ascii = new String(head, 0, n, StandardCharsets.ISO_8859_1);
            return (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff)
                    || ascii.startsWith("\u0089PNG") || ascii.startsWith("GIF8")
                    || (ascii.startsWith("RIFF") && ascii.length() >= 12 && ascii.substring(8, 12).equals("WEBP"));
        } catch (IOException e) {
            return false;
        }
    }

    static Map<String, Object> avatarOrderView(Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"avatar_order", "packet_id", "goods_id", "gender", "add_time", "status", "result"}) m.put(k, o.get(k));
        return m;
    }

    static Map<String, Object> portrayView(Map<String, Object> j) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"job_id", "status", "add_time", "style_id", "urls", "wait"}) m.put(k, j.get(k));
        return m;
    }

    // ------------------------------------------------------------------ multipart

    static final class Multipart {
        static final java.util.regex.Pattern NAME = java.util.regex.Pattern.compile("[;:]\\s*name=\"([^\"]*)\"");

        /** Splits a multipart/form-data body into its named parts; false when it is malformed. */
        static boolean parse(byte[] body, String boundary, Map<String, byte[]> out) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            if (pos < 0) return false;
            while (true) {
                pos += delim.length;
                if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return true;
                if (pos + 1 >= body.length || body[pos] != '\r' || body[pos + 1] != '\n') return false;
                pos += 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                if (headEnd < 0) return false;
                String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
                if (next < 0) return false;
                String name = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                        java.util.regex.Matcher m = NAME.matcher(line);
                        if (m.find()) name = m.group(1);
                    }
                }
                if (name == null) return false;
                byte[] v = new byte[next - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, v, 0, v.length);
                out.put(name, v);
                pos = next + 2;
            }
        }

        static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    // ------------------------------------------------------------------ JSON

    /** Plain JSON: objects keep their key order; "{base}" in strings becomes the server's URL on output. */
    static final class Json {
        final String t;
        int i;

        Json(String t) {
            this.t = t;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != j.t.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return v;
        }

        void ws() {
            while (i < t.length() && Character.isWhitespace(t.charAt(i))) i++;
        }

        Object value() {
            ws();
            if (i >= t.length()) throw new IllegalArgumentException("unexpected end");
            char c = t.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (t.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (t.charAt(i) == ',') {
                        i++;
                        continue;
                    }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (t.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (t.charAt(i) == ',') {
                        i++;
                        continue;
                    }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            if (t.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (t.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (t.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int st = i;
            while (i < t.length() && "+-0123456789.eE".indexOf(t.charAt(i)) >= 0) i++;
            String n = t.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("unexpected '" + c + "' at " + st);
            if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
            return Long.parseLong(n);
        }

        void expect(char c) {
            if (i >= t.length() || t.charAt(i) != c) throw new IllegalArgumentException("expected '" + c + "' at " + i);
            i++;
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= t.length()) throw new IllegalArgumentException("unterminated string");
                char c = t.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = t.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(t.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            }
        }

        static String write(Object v, String base) {
            StringBuilder sb = new StringBuilder();
            write(sb, v, base);
            return sb.toString();
        }

        static void write(StringBuilder sb, Object v, String base) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof String) {
                String str = base == null ? (String) v : ((String) v).replace("{base}", base);
                quote(sb, str);
            } else if (v instanceof Double || v instanceof Float) {
                double d = ((Number) v).doubleValue();
                sb.append(d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) + ".0" : String.valueOf(d));
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    quote(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue(), base);
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, o, base);
                }
                sb.append(']');
            } else {
                quote(sb, String.valueOf(v));
            }
        }

        static void quote(StringBuilder sb, String str) {
            sb.append('"');
            for (char c : str.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
