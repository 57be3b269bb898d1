// Stand-in for the app's own server (the "laowu" back end behind the placeholder hosts): one HTTPS
// process on 127.0.0.1:443 that keeps its records in memory and answers the paths the app calls.
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs an HTTPS server on a configurable host and port that loads reference lists from data.json,
 * lets the other classes fill the shared TABLES and ROUTES maps through their register calls, and
 * then answers each request. For each request, read turns the host, path, query, form, JSON or
 * multipart body and any gsonStr field into a Req. serve then does one of three things: it answers
 * /ping, serves a saved file from under /files/, or runs the handler registered for the path after
 * /laowu/. It holds the class lock while a handler runs, so handlers run one at a time over the
 * shared tables. A handler returns either a JsonElement, sent as JSON, or a Page; null becomes a
 * 404 failure object and any throwable becomes a 500. Records live only in Table lists, with ids
 * counted from 1, and DATA and FILES must be set before handlers call data or save.
 */
public class Server {

    /** A path handler: takes the request, returns a JsonElement (sent as JSON) or a Page. */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A non-JSON answer (web pages, uploaded files). */
    public static class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Page html(String title, String text) {
            String h = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                    + esc(title) + "</h3><p>" + esc(text).replace("\n", "<br>") + "</p></body></html>";
            return new Page("text/html;charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        String name;
        String fileName;
        byte[] data;
    }

    /** One request: query, form or multipart fields, and the fields of a gsonStr JSON if sent. */
    public static class Req {
        String host;
        String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Upload>> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        /**
         * A field: first from the form/query, then from gsonStr; null when absent. The text "null"
         * (what the app sends for a null value turned into a String) counts as absent.
         */
        String s(String name) {
            String out = null;
            List<String> v = params.get(name);
            if (v != null && !v.isEmpty()) {
                out = v.get(0);
            } else {
                JsonElement e = json.get(name);
                if (e != null && e.isJsonPrimitive()) {
                    out = e.getAsString();
                }
            }
            return "null".equals(out) ? null : out;
        }

        /** A field, or "" when absent. */
        String str(String name) {
            String v = s(name);
            return v == null ? "" : v.trim();
        }

        /** A numeric field, or 0 when absent or not a number. */
        int i(String name) {
            try {
                return (int) Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** All values of a repeated field (e.g. rentType=a&rentType=b). */
        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        boolean has(String name) {
            return !str(name).isEmpty();
        }

        Upload file(String name) {
            List<Upload> v = files.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<Upload> allFiles() {
            List<Upload> out = new ArrayList<>();
            for (List<Upload> v : files.values()) {
                out.addAll(v);
            }
            return out;
        }

        /** Page and size from pageStart/currentPage (1-based pages of 10). */
        int page() {
            int p = has("currentPage") ? i("currentPage") : i("pageStart");
            return p < 1 ? 1 : p;
        }

        void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** A table of records, each a JsonObject with an int id under idField. */
    public static class Table {
        final String idField;
        final List<JsonObject> rows = new ArrayList<>();
        int next = 1;

        Table(String idField) {
            this.idField = idField;
        }

        JsonObject add(JsonObject o) {
            o.addProperty(idField, next++);
            if (!o.has("createDatetime")) {
                o.addProperty("createDatetime", now());
            }
            rows.add(o);
            return o;
        }

        JsonObject get(Object id) {
            return first(o -> eq(o, idField, id));
        }

        JsonObject first(Predicate<JsonObject> p) {
            for (JsonObject o : rows) {
                if (p.test(o)) {
                    return o;
                }
            }
            return null;
        }

        List<JsonObject> where(Predicate<JsonObject> p) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) {
                if (p.test(o)) {
                    out.add(o);
                }
            }
            return out;
        }

        /** Newest first. */
        List<JsonObject> latest(Predicate<JsonObject> p) {
            List<JsonObject> out = where(p);
            java.util.Collections.reverse(out);
            return out;
        }

        boolean remove(Predicate<JsonObject> p) {
            return rows.removeIf(p);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Table> TABLES = new HashMap<>();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();
    static JsonObject DATA;
    static Path FILES;

    static Table t(String name) {
        return TABLES.get(name);
    }

    /** Declares a table with its id field. */
    static void table(String name, String idField) {
        TABLES.put(name, new Table(idField));
    }

    static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonObject ok(Object data) {
        return obj("status", true, "info", "操作成功", "data", data);
    }

    static JsonObject ok() {
        return obj("status", true, "info", "操作成功");
    }

    static JsonObject fail(String info) {
        return obj("status", false, "info", info);
    }

    static boolean eq(JsonObject o, String field, Object value) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull() || value == null || !e.isJsonPrimitive()) {
            return false;
        }
        String a = e.getAsString();
        String b = value.toString();
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException x) {
            return false;
        }
    }

    static String gs(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int gi(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(gs(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Copies the named fields that the request carries (form or gsonStr) into o, as strings. */
    static JsonObject put(JsonObject o, Req q, String... fields) {
        for (String f : fields) {
            String v = q.s(f);
            if (v != null) {
                o.addProperty(f, v);
            }
        }
        return o;
    }

    /** Copies the named fields, as numbers (0 when absent or blank). */
    static JsonObject putInt(JsonObject o, Req q, String... fields) {
        for (String f : fields) {
            o.addProperty(f, q.i(f));
        }
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** One page (1-based, 10 a page) of the rows. */
    static List<JsonObject> page(List<JsonObject> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * 10);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
    }

    static boolean contains(JsonObject o, String field, String word) {
        return word == null || word.isEmpty() || gs(o, field).contains(word);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A reference list from data.json. */
    static JsonArray data(String name) {
        JsonElement e = DATA.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray().deepCopy();
    }

    /** Stores an upload under target/server/files and returns its path relative to any host root. */
    static String save(Upload u) throws Exception {
        if (u == null || u.data == null || u.data.length == 0) {
            return null;
        }
        String ext = "";
        String fn = u.fileName == null ? "" : u.fileName;
        int dot = fn.lastIndexOf('.');
        if (dot >= 0 && fn.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = fn.substring(dot).toLowerCase();
        }
        String name = System.currentTimeMillis() + "_" + (RANDOM.nextInt(900000) + 100000) + ext;
        Files.write(FILES.resolve(name), u.data);
        return "files/" + name;
    }

    // ---------------------------------------------------------------- HTTP

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args.length > 0 ? args[0] : ".");
        DATA = JsonParser.parseString(new String(Files.readAllBytes(base.resolve("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        FILES = base.resolve("target/server/files");
        Files.createDirectories(FILES);
        Account.register();
        Home.register();
        Posts.register();
        Social.register();
        Works.register();

        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(base.resolve("target/server/server.p12").toFile())) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.parseInt(System.getProperty("server.port", "443"));
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("server.host", "127.0.0.1"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Server::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("READY " + port + " " + ROUTES.size() + " paths");
    }

    static void serve(HttpExchange ex) {
        try {
            Req q = read(ex);
            Object out;
            String p = q.path;
            if (p.equals("/ping")) {
                out = ok();
            } else if (p.startsWith("/files/")) {
                Path f = FILES.resolve(p.substring(7)).normalize();
                out = f.startsWith(FILES) && Files.isRegularFile(f)
                        ? new Page(type(f.toString()), Files.readAllBytes(f)) : null;
            } else {
                Handler h = p.startsWith("/laowu/") ? ROUTES.get(p.substring(7)) : null;
                synchronized (Server.class) {
                    out = h == null ? null : h.handle(q);
                }
            }
            log("REQ " + ex.getRequestMethod() + " " + q.host + p + " " + q.params.keySet()
                    + (q.json.size() > 0 ? " gsonStr" : "") + (out == null ? " -> 404" : ""));
            byte[] body;
            String type;
            int code = 200;
            if (out == null) {
                code = 404;
                type = "application/json;charset=utf-8";
                body = GSON.toJson(fail("没有这个接口")).getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof Page) {
                type = ((Page) out).type;
                body = ((Page) out).body;
            } else {
                type = "application/json;charset=utf-8";
                body = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, code, type, body);
        } catch (Throwable e) {
            log("ERROR " + ex.getRequestURI() + " " + e);
            e.printStackTrace(System.out);
            try {
                send(ex, 500, "application/json;charset=utf-8",
                        GSON.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client went away
            }
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static Req read(HttpExchange ex) throws Exception {
        Req q = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        q.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        q.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        q.path = URLDecoder.decode(q.path, "UTF-8");
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.startsWith("multipart/")) {
            multipart(q, body, ct);
        } else if (ct.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                q.json = e.getAsJsonObject();
            }
        } else if (body.length > 0) {
            form(q, new String(body, StandardCharsets.UTF_8));
        }
        String g = q.s("gsonStr");
        if (g != null && !g.isEmpty()) {
            JsonElement e = JsonParser.parseString(g);
            if (e.isJsonObject()) {
                q.json = e.getAsJsonObject();
            }
        }
        return q;
    }

    static void form(Req q, String s) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            q.add(k, v);
        }
    }

    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)");

    static void multipart(Req q, byte[] body, String ct) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!m.find()) {
            return;
        }
        byte[] sep = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            Matcher n = NAME.matcher(head);
            String name = n.find() ? n.group(1) : "";
            Matcher f = FILENAME.matcher(head);
            String fileName = f.find() ? f.group(1) : null;
            Matcher t = TYPE.matcher(head);
            boolean binary = t.find() && !t.group(1).startsWith("text/") && !t.group(1).contains("json");
            if (fileName != null || binary) {
                // a file part: named by filename="...", or sent with a binary content type
                Upload u = new Upload();
                u.name = name;
                u.fileName = fileName == null ? name : fileName;
                u.data = data;
                q.files.computeIfAbsent(name, x -> new ArrayList<>()).add(u);
            } else {
                q.add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
