/*
 * Stand-in for the app maker's server, which can't be had. It speaks the protocol of
 * shared/DESIGN.md ("The server protocol"): the app-list POST that Global.initialize sends
 * (AppListRequest), the frame-list POST that the editor's fetchFrameList sends (AppInfoRequest),
 * and the GET of a frame file at Global.baseUrl + Global.framesPath + path. Answers to the two
 * POSTs are Base64 (standard, of UTF-8) of JSON, as decoder.ResponseDecoder reads them.
 *
 * Everything comes from the data folder, read again on each request (no canned answers):
 *   settings.json    the settings object (the "result" of the app list, without placement_list)
 *   placements.json  the placement list: [{"placement":"<network key><screen tag>","unit_id":"..."}]
 *   apps.json        the apps: [{"title":"...","image":"<url>","link":"<url>"}], cut to no_apps
 *   apps/            the apps' icons, served at GET /apps/<file>
 *   frames/          the frame images, listed by POST /frame_list, served at GET /frames/<path>
 *
 * Start it from the repository root with one command (JDK 17 source launcher, JDK classes only):
 *   java stubs/server/StandInServer.java [port] [dataDir]
 * (defaults: 8089, stubs/server/data). It binds to 127.0.0.1 only. Tests use
 * stubs.StandInServer.start(port, dataDir) and stop(); port 0 picks a free port (see getPort()).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;

    private StandInServer(HttpServer server, ExecutorService executor, File dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts a server on 127.0.0.1:port (0: any free port) answering from dataDir. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        File dir = dataDir.getCanonicalFile();
        if (!dir.isDirectory()) {
            throw new IOException("no data folder: " + dir);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        StandInServer s = new StandInServer(http, executor, dir);
        http.createContext("/", s::handle);
        http.setExecutor(executor);
        http.start();
        return s;
    }

    /** Stops the server and frees its port. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the app's Global.baseUrl for this server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public File getDataDir() {
        return dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        StandInServer s = start(port, data);
        System.out.println("Stand-in server on " + s.getBaseUrl() + " with data from " + s.getDataDir());
    }

    // ---------------------------------------------------------------- routes

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/app_list")) {
                if (!method.equals("POST")) {
                    send(ex, 405, "text/plain; charset=UTF-8", bytes("POST only\n"));
                } else {
                    appList(ex);
                }
            } else if (path.equals("/frame_list")) {
                if (!method.equals("POST")) {
                    send(ex, 405, "text/plain; charset=UTF-8", bytes("POST only\n"));
                } else {
                    frameList(ex);
                }
            } else if (path.startsWith("/frames/") && method.equals("GET")) {
                sendFile(ex, new File(dataDir, "frames"), path.substring("/frames/".length()));
            } else if (path.startsWith("/apps/") && method.equals("GET")) {
                sendFile(ex, new File(dataDir, "apps"), path.substring("/apps/".length()));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", bytes("not found\n"));
            }
        } catch (BadRequest e) {
            send(ex, 400, "text/plain; charset=UTF-8", bytes(e.getMessage() + "\n"));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", bytes("server error: " + e + "\n"));
        } finally {
            ex.close();
        }
    }

    /** POST /app_list (app_package, no_apps): settings + placement_list, and at most no_apps apps. */
    private void appList(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String noApps = form.get("no_apps");
        if (noApps == null) {
            throw new BadRequest("missing form field no_apps");
        }
        int limit;
        try {
            limit = Integer.parseInt(noApps.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("no_apps is not a number: " + noApps);
        }
        limit = Math.max(0, limit);

        Object settings = Json.parse(readText("settings.json"));
        if (!(settings instanceof Map)) {
            throw new IOException("settings.json is not a JSON object");
        }
        Object placements = Json.parse(readText("placements.json"));
        Object apps = Json.parse(readText("apps.json"));
        if (!(placements instanceof List) || !(apps instanceof List)) {
            throw new IOException("placements.json and apps.json must be JSON arrays");
        }
        Map<String, Object> result = new LinkedHashMap<>(asMap(settings));
        result.put("placement_list", placements);
        List<?> appList = (List<?>) apps;
        List<Object> cut = new ArrayList<>(appList.subList(0, Math.min(limit, appList.size())));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 1);
        answer.put("result", result);
        answer.put("app_list", cut);
        sendEncoded(ex, answer);
    }

    /** POST /frame_list (pub_name, package_name): every file of frames/, title = name, link = Base64 of its path. */
    private void frameList(HttpExchange ex) throws IOException {
        readForm(ex);
        File framesDir = new File(dataDir, "frames");
        File[] files = framesDir.listFiles(File::isFile);
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        List<Object> frames = new ArrayList<>();
        Base64.Encoder b64 = Base64.getEncoder();
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            Map<String, Object> frame = new LinkedHashMap<>();
            frame.put("title", f.getName());
            // the path relative to the frames folder (a plain file name here)
            frame.put("link", b64.encodeToString(f.getName().getBytes(StandardCharsets.UTF_8)));
            frames.add(frame);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 1);
        answer.put("frames", frames);
        sendEncoded(ex, answer);
    }

    /** The bytes of base/relative (the PNG frames and app icons), or 404 if missing or outside base. */
    private void sendFile(HttpExchange ex, File base, String relative) throws IOException {
        File root = base.getCanonicalFile();
        File file = new File(root, relative).getCanonicalFile();
        if (relative.isEmpty() || !file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            send(ex, 404, "text/plain; charset=UTF-8", bytes("not found\n"));
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    // ---------------------------------------------------------------- helpers

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    private String readText(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** The request body as an application/x-www-form-urlencoded form (UTF-8). */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toString(StandardCharsets.UTF_8);
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new BadRequest("malformed form body");
            }
        }
        return form;
    }

    private static void sendEncoded(HttpExchange ex, Object json) throws IOException {
        String text = Json.write(json);
        String encoded = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        send(ex, 200, "text/plain; charset=UTF-8", bytes(encoded));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- a small JSON reader/writer

    /** JSON to Map (insertion-ordered) / List / String / Long / Double / Boolean / null, and back. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) throws IOException {
            Json p = new Json(text);
            p.ws();
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw p.error("trailing text");
            }
            return v;
        }

        private IOException error(String what) {
            return new IOException("bad JSON at " + i + ": " + what);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() throws IOException {
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            return number();
        }

        private Map<String, Object> object() throws IOException {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            if (i < s.length() && s.charAt(i) == '}') { i++; return m; }
            while (true) {
                ws();
                if (i >= s.length() || s.charAt(i) != '"') throw error("expected a key");
                String key = string();
                ws();
                if (i >= s.length() || s.charAt(i) != ':') throw error("expected ':'");
                i++;
                ws();
                m.put(key, value());
                ws();
                if (i >= s.length()) throw error("unexpected end");
                char c = s.charAt(i++);
                if (c == '}') return m;
                if (c != ',') throw error("expected ',' or '}'");
            }
        }

        private List<Object> array() throws IOException {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (i < s.length() && s.charAt(i) == ']') { i++; return l; }
            while (true) {
                ws();
                l.add(value());
                ws();
                if (i >= s.length()) throw error("unexpected end");
                char c = s.charAt(i++);
                if (c == ']') return l;
                if (c != ',') throw error("expected ',' or ']'");
            }
        }

        private String string() throws IOException {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw error("unterminated string");
                char e = s.charAt(i++);
                switch (e) {
                    case '"': case '\\': case '/': b.append(e); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw error("bad \\u escape");
                        try {
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        } catch (NumberFormatException x) {
                            throw error("bad \\u escape");
                        }
                        i += 4;
                        break;
                    default: throw error("bad escape");
                }
            }
        }

        private Object number() throws IOException {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw error("unexpected character");
            try {
                if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
                return Long.parseLong(n);
            } catch (NumberFormatException x) {
                throw error("bad number " + n);
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof String) {
                quote((String) v, b);
            } else if (v instanceof Boolean || v instanceof Number) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else {
                quote(v.toString(), b);
            }
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
