// Stand-in for the app's backend server (the ThinkPHP-style "Api/<Controller>/<action>" service the app
// calls at its *.example hosts). A small in-memory HTTP server on com.sun.net.httpserver with Gson; its
// store is named tables of rows, loaded from the plain seed file /seed.json. The paths live in Api.java.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final Path uploadDir;
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api = new Api(this);
    private final byte[] placeholderPng;

    private BackendServer(int port) throws IOException {
        loadSeed();
        uploadDir = Files.createTempDirectory("mszj-uploads");
        placeholderPng = makePlaceholderPng();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---- public API for tests and the start command ----

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port);
        System.out.println("Backend listening on http://127.0.0.1:" + server.port());
    }

    /** The last SMS code "sent" to this mobile (any type), or null. */
    public synchronized String lastSmsCode(String mobile) {
        String code = null;
        for (Map<String, Object> row : t("sms_codes")) {
            if (mobile != null && mobile.equals(row.get("mobile"))) code = (String) row.get("code");
        }
        return code;
    }

    /** A copy of the rows of one table (empty if the table does not exist). */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> row : tables.getOrDefault(name, List.of())) copy.add(new LinkedHashMap<>(row));
        return copy;
    }

    /** What each request on this route ("controller/action", lower case) sent: "method", "query" and its parameters. */
    public synchronized List<Map<String, String>> requests(String route) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> sent : requests) if (route.equals(sent.get("route"))) out.add(new LinkedHashMap<>(sent));
        return out;
    }

    /** Names of the tables the store holds. */
    public synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    // ---- store ----

    List<Map<String, Object>> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** Rows whose columns equal the given values: where("users", "cell_phone", "138..."). */
    List<Map<String, Object>> where(String table, String... keyValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : t(table)) {
            boolean ok = true;
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (!s(row, keyValues[i]).equals(keyValues[i + 1] == null ? "" : keyValues[i + 1])) ok = false;
            }
            if (ok) out.add(row);
        }
        return out;
    }

    Map<String, Object> find(String table, String... keyValues) {
        List<Map<String, Object>> rows = where(table, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Appends a row and gives it the next numeric id in idKey. */
    Map<String, Object> insert(String table, String idKey, Object... keyValues) {
        long max = 0;
        for (Map<String, Object> row : t(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(row, idKey)));
            } catch (NumberFormatException ignored) {
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, String.valueOf(max + 1));
        for (int i = 0; i + 1 < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        t(table).add(row);
        return row;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private void loadSeed() throws IOException {
        Gson reader = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("resource /seed.json not found on the class path");
            Map<String, Object> seed = reader.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            long nowSec = System.currentTimeMillis() / 1000;
            for (Map.Entry<String, Object> e : seed.entrySet()) {
                if (e.getKey().startsWith("_")) continue;   // notes, not a table
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Object item : (List<?>) e.getValue()) {
                    @SuppressWarnings("unchecked") Map<String, Object> raw = (Map<String, Object>) item;
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> c : raw.entrySet()) {
                        Object v = c.getValue();
                        if (c.getKey().equals("add_time_ago")) {   // seconds before the server started
                            row.put("add_time", String.valueOf(nowSec - Long.parseLong(String.valueOf(v))));
                        } else {
                            row.put(c.getKey(), v instanceof List || v instanceof Map || v == null ? v : String.valueOf(v));
                        }
                    }
                    rows.add(row);
                }
                tables.put(e.getKey(), rows);
            }
        }
    }

    // ---- HTTP ----

    /** One request: the route "controller/action" (lower case) and all parameters merged. */
    static final class Req {
        String route = "";
        final Map<String, String> p = new LinkedHashMap<>();
        String fileField;
        String fileName;
        byte[] fileBytes;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return p.containsKey(key);
        }
    }

    /** A failure answered as {"code":code,"data":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer (a web page). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private void exchange(HttpExchange ex) {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
            String last = seg[seg.length - 1].toLowerCase(Locale.ROOT);
            if (seg[0].equalsIgnoreCase("uploads") && seg.length == 2) {
                Path file = uploadDir.resolve(seg[1]).normalize();
                if (!file.startsWith(uploadDir) || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                }
                return;
            }
            // Every image path, whatever its name or extension, gets the same 8x8 grey PNG typed
            // image/png, even for a name that was never stored, whereas a real image host answers
            // with the bytes of the stored file.
            if (last.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)")) {   // seed and sample image paths
                send(ex, 200, "image/png", placeholderPng);
                return;
            }
            Req req = new Req();
            if (seg.length >= 3) {
                req.route = seg[1].toLowerCase(Locale.ROOT) + "/" + seg[2].toLowerCase(Locale.ROOT);
                for (int i = 3; i + 1 < seg.length; i += 2) req.p.put(seg[i], seg[i + 1]);
            }
            parseForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, req.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), charsetOf(type), req.p);
            }
            req.p.values().removeIf(v -> v.equals("null"));   // a Java client's null value
            Map<String, Object> answer = new LinkedHashMap<>();
            int status = 200;
            try {
                Object data;
                synchronized (this) {
                    Map<String, String> sent = new LinkedHashMap<>(req.p);
                    sent.put("route", req.route);
                    sent.put("method", ex.getRequestMethod());
                    sent.put("query", String.valueOf(ex.getRequestURI().getRawQuery()));
                    requests.add(sent);
                    data = api.call(req);
                }
                if (data instanceof Raw) {
                    send(ex, 200, ((Raw) data).type, ((Raw) data).body);
                    return;
                }
                answer.put("code", 200);
                answer.put("data", data);
            } catch (Fail f) {
                if (f.code == 404) status = 404;
                answer.put("code", f.code);
                answer.put("data", f.getMessage());
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                String msg = gson.toJson(Map.of("code", 500, "data", "服务器错误"));
                send(ex, 500, "application/json; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Charset charsetOf(String contentType) {
        Matcher m = Pattern.compile("charset=\"?([\\w.-]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
        try {
            return m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static void parseForm(String text, Charset charset, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Req req) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentType);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                           // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);                                          // CRLF before delimiter
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                if (file.find()) {
                    if (data.length > 0) {
                        req.fileField = name.group(1);
                        req.fileName = file.group(1);
                        req.fileBytes = data;
                    }
                } else {
                    req.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Saves the uploaded file of this request and answers its relative path, e.g. "uploads/3fa2c1d0.jpg". */
    String saveUpload(Req req) throws IOException {
        String ext = "jpg";
        if (req.fileName != null && req.fileName.contains(".")) {
            String e = req.fileName.substring(req.fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (e.matches("[a-z0-9]{1,5}")) ext = e;
        }
        String name = String.format("%016x.%s", random.nextLong(), ext);
        Files.write(uploadDir.resolve(name), req.fileBytes);
        return "uploads/" + name;
    }

    private static byte[] makePlaceholderPng() throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0xCCCCCC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
