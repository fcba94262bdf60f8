package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement server for the app's own backend (its real servers cannot be had). It listens on 127.0.0.1:443
 * (HTTPS, with the self-signed certificate in stubs/server/keystore.jks) and 127.0.0.1:80 (HTTP); stubs/hosts
 * points every host the app names here. Every call is answered from {@link Backend}'s state with HTTP 200 and
 * the errors told in the JSON body, as the app's listeners read them; files it hands out are made by {@link Files}.
 *
 * Standalone: see README ("Replacement server"). Tests call {@link #ensureStarted()}.
 */
public final class ReplacementServer implements HttpHandler {
    /** Base URL of the files this server hands out (APKs, icons, pages, config files). */
    static final String FILES = "https://content.taskapp.example/files/";

    private static boolean started;
    private static FileLock lock;

    final Backend state;

    ReplacementServer(Backend state) {
        this.state = state;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("replacement server: https://127.0.0.1:443 and http://127.0.0.1:80 (stubs/hosts maps the app's hosts here)");
    }

    /**
     * Starts the server in this JVM unless it already runs (here, or standalone, such as the one .ci/run starts).
     * A server started in another test JVM goes away when that JVM ends, so this first waits for the machine-wide
     * lock such a JVM holds until it exits.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            FileChannel channel = FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "stubs-server.lock").toPath(),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            // up to ten minutes (counted in sleeps: Robolectric fakes the clock of the classes it loads)
            for (int i = 0; lock == null && i < 3000; i++) {
                lock = channel.tryLock();
                if (lock == null) {
                    Thread.sleep(200);
                }
            }
        } catch (OverlappingFileLockException e) {
            // this JVM holds it already (another Robolectric sandbox started the server here)
        } catch (Exception e) {
            throw new IllegalStateException("replacement server lock", e);
        }
        try {
            start();
        } catch (BindException e) {
            System.out.println("replacement server: ports taken, using the server already running");
        } catch (Exception e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
        started = true;
    }

    static void start() throws Exception {
        String dir = System.getProperty("stubs.dir", "stubs");
        Backend state = new Backend(new File(dir, "server/seed.tsv"));
        ReplacementServer handler = new ReplacementServer(state);

        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(dir, "server/keystore.jks"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        } catch (IOException e) {
            https.stop(0);
            throw e;
        }
        for (HttpServer server : new HttpServer[] { https, http }) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }));
        }
        https.start();
        http.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = request.path;
            if (path.startsWith("/files/") || path.startsWith("/website/")) {
                byte[] file = Files.serve(state, path);
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, Files.contentType(path), file);
                }
                return;
            }
            Object reply = state.answer(request);
            // A refused password grant is an OAuth error: the app shows its login failure on a non-2xx answer.
            int code = path.equals("/api/v1/oauth2/access_token") && Boolean.FALSE.equals(((Map<?, ?>) reply).get("state")) ? 401 : 200;
            send(exchange, code, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> error = new LinkedHashMap<String, Object>();
            error.put("state", false);
            error.put("status", false);
            error.put("err_msg", "服务器错误");
            send(exchange, 200, "application/json; charset=utf-8", json(error).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One received call: method, path, headers, query and form fields, and the raw body. */
    static final class Request {
        final String method;
        final String path;
        final HttpExchange exchange;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            body = readAll(exchange.getRequestBody());
            String type = header("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The bytes of the multipart part with the given name, or null. */
        byte[] part(String name) {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                return null;
            }
            String boundary = type.substring(at + 9).replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String marker = new String(delimiter, StandardCharsets.ISO_8859_1);
            for (int start = text.indexOf(marker); start >= 0; ) {
                int next = text.indexOf(marker, start + marker.length());
                if (next < 0) {
                    break;
                }
                String part = text.substring(start + marker.length(), next);
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                    String data = part.substring(headersEnd + 4, part.length() - 2);
                    return data.getBytes(StandardCharsets.ISO_8859_1);
                }
                start = next;
            }
            return null;
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(value, out);
        return out.toString();
    }

    private static void writeJson(Object value, StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            String comma = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(comma);
                writeJson(String.valueOf(entry.getKey()), out);
                out.append(':');
                writeJson(entry.getValue(), out);
                comma = ",";
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            String comma = "";
            for (Object item : (Collection<?>) value) {
                out.append(comma);
                writeJson(item, out);
                comma = ",";
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c == '\n') {
                    out.append("\\n");
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }

    /** A JSON object from alternating keys and values. */
    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> list() {
        return new java.util.ArrayList<Object>();
    }
}
