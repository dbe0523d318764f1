// Stand-in (stub) for the restaurant's web services and the other outside hosts the app names; not the real service.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves every {@code Service.svc/Method} that the app's tasks call, whatever host and base path
 * the URL names, on HTTPS 443 and HTTP 80 of 127.0.0.1, from in-memory state seeded by data.json.
 */
public final class StandInServer {

    /** One request: the method name, the path segments after it, the JSON body and the query. */
    public static final class Req {
        public final String method;
        public final List<String> args;
        public final JSONObject body;
        public final Map<String, String> query;
        public final String host;
        public final String path;
        public final String remote;

        Req(String method, List<String> args, JSONObject body, Map<String, String> query, String host, String path, String remote) {
            this.method = method;
            this.args = args;
            this.body = body;
            this.query = query;
            this.host = host;
            this.path = path;
            this.remote = remote;
        }

        public String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }

        /** A body field as text ("" when absent); numbers sent as numbers are turned to text. */
        public String s(String key) {
            Object v = body.opt(key);
            return v == null || v == JSONObject.NULL ? "" : String.valueOf(v).trim();
        }
    }

    /** A refused request: answered with Status "0" and the error, or with a ResultCode row. */
    public static final class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the Result envelope. */
    public static final class Raw {
        final String body;
        final String type;

        public Raw(Object body) {
            this.body = String.valueOf(body);
            this.type = "application/json";
        }
    }

    static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();
    /** Result keys that are not simply the method name followed by "Result". */
    static final Map<String, String> RESULT_KEYS = Map.of(
            "ProcessPaypalFuturePaymentP4", "ProcessPayPalFuturePaymentP4Result");

    private static Store store;
    private static final List<HttpServer> SERVERS = new ArrayList<>();

    private StandInServer() {
    }

    public static Store store() {
        return store;
    }

    static void route(String name, Function<Req, Object> handler) {
        ROUTES.put(name.toLowerCase(), handler);
    }

    /** Starts the stand-in once; later calls return at once. */
    public static synchronized void start() {
        if (!SERVERS.isEmpty()) {
            return;
        }
        try {
            store = new Store(Store.load(find(System.getProperty("standin.data"), "data.json"))
                    .put("remoteConfig", remoteConfig(find(System.getProperty("standin.remoteConfig"), "../../src/main/res/xml/remote_config_defaults.xml"))));
            AccountService.register();
            OrderService.register();
            PayService.register();
            OtherHosts.register();
            InetSocketAddress https = new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.httpsPort", 443));
            InetSocketAddress http = new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.httpPort", 80));
            HttpsServer secure = HttpsServer.create(https, 64);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            HttpServer plain = HttpServer.create(http, 64);
            for (HttpServer server : List.of(secure, plain)) {
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                    Thread t = new Thread(r, "standin");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                SERVERS.add(server);
            }
        } catch (Exception e) {
            for (HttpServer server : SERVERS) {
                server.stop(0);
            }
            SERVERS.clear();
            throw new IllegalStateException("stand-in server could not start: " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in listening on https://127.0.0.1:" + SERVERS.get(0).getAddress().getPort()
                + " and http://127.0.0.1:" + SERVERS.get(1).getAddress().getPort());
    }

    /** Finds a file given by a property, else under stubs/server/ from the repo root, this module or the app module (the tests' directory). */
    static Path find(String given, String relative) throws IOException {
        List<Path> tries = new ArrayList<>();
        if (given != null) {
            tries.add(Path.of(given));
        }
        tries.add(Path.of("stubs/server", relative));
        tries.add(Path.of(relative));
        tries.add(Path.of("../stubs/server", relative));
        tries.add(Path.of("../../stubs/server", relative));
        for (Path p : tries) {
            if (Files.isRegularFile(p)) {
                return p;
            }
        }
        throw new IOException(relative + " not found (tried " + tries + "); run mvn -f stubs/server/pom.xml package first");
    }

    /** The remote config values: the app's own defaults file, the one its remote config client reads. */
    static JSONObject remoteConfig(Path xml) throws IOException {
        JSONObject out = new JSONObject();
        Matcher m = Pattern.compile("<entry>\\s*<key>(.*?)</key>\\s*<value>(.*?)</value>\\s*</entry>", Pattern.DOTALL).matcher(Files.readString(xml));
        while (m.find()) {
            out.put(m.group(1).trim(), m.group(2).trim());
        }
        return out;
    }

    private static SSLContext sslContext() throws Exception {
        Path path = find(System.getProperty("standin.keystore"), "target/standin.p12");
        char[] pass = System.getProperty("standin.keystorePassword", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path.toFile())) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String answer;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String rawPath = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String[] segs = rawPath.split("/");
            int svc = -1;
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].toLowerCase().endsWith(".svc")) {
                    svc = i;
                }
            }
            JSONObject body = raw.isBlank() || !raw.trim().startsWith("{") ? new JSONObject() : new JSONObject(raw);
            if (raw.trim().startsWith("[")) {
                // A list of lines (the cart adds): the first line's fields, and all of them as "lines".
                JSONArray lines = new JSONArray(raw);
                body = new JSONObject(lines.optJSONObject(0) == null ? "{}" : lines.getJSONObject(0).toString()).put("lines", lines);
            }
            String remote = ex.getRemoteAddress().getAddress().getHostAddress();
            Object out;
            String key;
            String method;
            List<String> args = new ArrayList<>();
            if (svc >= 0 && svc + 1 < segs.length) {
                method = decode(segs[svc + 1]);
                key = segs[svc].toLowerCase() + "/" + method.toLowerCase();
                for (int i = svc + 2; i < segs.length; i++) {
                    args.add(decode(segs[i]));
                }
            } else {
                method = "";
                key = OtherHosts.key(host, rawPath);
            }
            Function<Req, Object> handler = key == null ? null : ROUTES.get(key);
            Req req = new Req(method, args, body, query, host, rawPath, remote);
            if (handler == null) {
                code = 404;
                out = new Raw(new JSONObject().put("error", "no stand-in for " + rawPath));
            } else {
                try {
                    synchronized (store) {
                        out = handler.apply(req);
                    }
                } catch (Fail f) {
                    out = new Raw(envelope(method, "0", new JSONArray(),
                            new JSONObject().put("ErrorCode", f.code).put("ErrorDesc", f.getMessage())));
                }
            }
            if (out instanceof Raw) {
                answer = ((Raw) out).body;
                if (answer.startsWith("<")) {
                    type = "text/xml; charset=utf-8";
                }
            } else {
                answer = envelope(method, "1", out, JSONObject.NULL).toString();
            }
        } catch (Exception e) {
            code = 500;
            answer = new JSONObject().put("error", String.valueOf(e)).toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JSONObject envelope(String method, String status, Object data, Object error) {
        JSONObject result = new JSONObject().put("Status", status).put("Data", data).put("Error", error);
        return new JSONObject().put(RESULT_KEYS.getOrDefault(method, method + "Result"), result);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) {
            for (String part : q.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    m.put(decode(part.substring(0, eq)), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    /** Data of one row, as most action endpoints answer. */
    static JSONArray row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return new JSONArray().put(o);
    }
}
