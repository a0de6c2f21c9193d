// Stands in for the app's server: its REST API under https://<domain>/mapi/v1/, web pages and images, over HTTPS.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stub.server.Backend.ApiError;
import stub.server.Backend.Member;

public final class StubServer {
    private static HttpsServer server;
    private static Backend backend;
    private static final List<Route> ROUTES = new ArrayList<>();

    private interface Handler { Object run(Req q, Matcher m); }

    private record Route(String method, Pattern path, Handler handler) { }

    private record Reply(int status, String type, byte[] body) { }

    private record Req(String method, String path, Map<String, List<String>> query, String body, String auth) {
        Member me() { return backend.auth(auth); }

        JsonElement json() {
            try {
                return body.isBlank() ? null : JsonParser.parseString(body);
            } catch (JsonSyntaxException e) {
                throw new ApiError(400, "Malformed JSON body");
            }
        }
    }

    private StubServer() { }

    private static void on(String method, String path, Handler h) {
        ROUTES.add(new Route(method, Pattern.compile(path), h));
    }

    static {
        on("GET", "app-configuration", (q, m) -> backend.configuration());
        on("POST", "login", (q, m) -> backend.login(q.json(), "configuration".equals(Backend.first(q.query, "include"))));
        on("POST", "login/recover_password", (q, m) -> backend.recoverPassword(Backend.str(q.json(), "username")));
        on("GET", "my/user", (q, m) -> backend.user(q.me()));
        on("PUT", "my/user", (q, m) -> backend.updateUser(q.me(), q.json()));
        on("GET", "my/bookings", (q, m) -> backend.bookings(q.me()));
        on("POST", "my/bookings/([^/]+)", (q, m) -> backend.book(q.me(), m.group(1), Backend.first(q.query, "seat_reference"),
                "true".equals(Backend.first(q.query, "is_tentative"))));
        on("DELETE", "my/bookings/([^/]+)", (q, m) -> backend.cancelBooking(q.me(), m.group(1)));
        on("GET", "classes/([^/]+)", (q, m) -> backend.activityClass(m.group(1), q.query.getOrDefault("include", List.of()).contains("seats")));
        on("GET", "my/class-search", (q, m) -> { q.me(); return backend.searchClasses(q.query); });
        on("GET", "my/instructors", (q, m) -> { q.me(); return backend.instructors(Backend.first(q.query, "omni"), Backend.ints(q.query, "center_id")); });
        on("GET", "staff/members/([^/]+)/picture", (q, m) -> new Reply(200, "image/png", png(backend.pictureColor(m.group(1)))));
        on("GET", "my/favorite-searches", (q, m) -> backend.favorites(q.me()));
        on("POST", "my/favorite-searches", (q, m) -> backend.addFavorite(q.me(), q.json()));
        on("DELETE", "my/favorite-searches/([^/]+)", (q, m) -> backend.deleteFavorite(q.me(), m.group(1)));
        on("GET", "my/training", (q, m) -> backend.training(q.me()));
        on("GET", "my/accounts", (q, m) -> backend.accounts(q.me()));
        on("GET", "my/vending-machines", (q, m) -> backend.vendingMachines(q.me()));
        on("POST", "my/vending-machines/([^/]+)/sessions", (q, m) -> backend.startVending(q.me(), m.group(1)));
        on("GET", "centers", (q, m) -> backend.centers(null));
        on("GET", "centers/byCountry/([^/]+)", (q, m) -> backend.centers(m.group(1)));
        on("GET", "countries", (q, m) -> backend.countries());
        on("GET", "countries/([^/]+)/colors", (q, m) -> backend.colors(m.group(1)));
        on("GET", "activities", (q, m) -> backend.activities(null));
        on("GET", "activities/possible", (q, m) -> backend.activities(Backend.ints(q.query, "center_id")));
        on("GET", "my/clipcards", (q, m) -> backend.clipCards(q.me(), q.query.getOrDefault("include", List.of()).contains("usages")));
        on("GET", "my/messages", (q, m) -> backend.messages(q.me(), Backend.ints(q.query, "center_id")));
        on("PUT", "my/messages/([^/]+)", (q, m) -> backend.updateMessage(q.me(), m.group(1), q.json(), false));
        on("DELETE", "my/messages/([^/]+)", (q, m) -> backend.updateMessage(q.me(), m.group(1), null, true));
        on("POST", "my/preferred-centers/([^/]+)", (q, m) -> backend.preferredCenter(q.me(), m.group(1), true));
        on("DELETE", "my/preferred-centers/([^/]+)", (q, m) -> backend.preferredCenter(q.me(), m.group(1), false));
        on("POST", "my/devices/register", (q, m) -> backend.device(q.me(), q.json(), true));
        on("POST", "my/devices/deregister", (q, m) -> backend.device(q.me(), q.json(), false));
        on("POST", "my/tokens/generate", (q, m) -> backend.ssoToken(q.me(), q.json()));
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            if (backend == null) reset();
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls/server.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("pulse.dorviren.com"), Integer.getInteger("stub.port", 443)), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::handle);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in server could not start", e);
        }
    }

    public static synchronized void reset() {
        try {
            backend = new Backend(Path.of(System.getProperty("stub.seed", "stubs/server/seed.json")));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed", e);
        }
    }

    /** Takes the server off the network (the app then finds it unreachable) until start() again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void revokeSessions(String username) {
        backend.revokeSessions(username);
    }

    /** The push tokens registered for the member's devices. */
    public static synchronized java.util.Set<String> devices(String username) {
        return java.util.Set.copyOf(backend.devices(username));
    }

    /** Sets one entry of the configuration the server hands out (null: none). */
    public static synchronized void configure(String key, String value) {
        backend.configure(key, value);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server on https://pulse.dorviren.com:" + Integer.getInteger("stub.port", 443) + "/mapi/v1/");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String base = "https://" + ex.getRequestHeaders().getFirst("Host");
        try {
            Map<String, List<String>> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), query,
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("Authorization"));
            synchronized (StubServer.class) {
                reply = route(q, base);
            }
        } catch (ApiError e) {
            reply = json(e.status, Backend.obj("message", e.getMessage()), base);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, Backend.obj("message", "Internal error: " + e), base);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply route(Req q, String base) {
        if (q.path.matches("/img/[0-9A-Fa-f]{6}\\.png")) return new Reply(200, "image/png", png(Integer.parseInt(q.path.substring(5, 11), 16)));
        if (q.path.startsWith("/web/")) return page(q);
        if (!q.path.startsWith("/mapi/v1/")) throw new ApiError(404, "Not found: " + q.path);
        String path = q.path.substring("/mapi/v1/".length());
        boolean known = false;
        for (Route r : ROUTES) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!r.method.equals(q.method)) continue;
            Object result = r.handler.run(q, m);
            return result instanceof Reply ? (Reply) result : json(200, result, base);
        }
        throw new ApiError(known ? 405 : 404, (known ? "Method not allowed: " : "Not found: ") + q.method + " " + q.path);
    }

    private static Reply json(int status, Object body, String base) {
        String text = Backend.G.toJson(body).replace("{host}", base);
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply page(Req q) {
        switch (q.path) {
            case "/web/terms":
                return html("Terms and conditions", "<p>Membership runs month by month and can be cancelled with one month's notice.</p>"
                        + "<p>Booked classes must be cancelled at least two hours before they start.</p>");
            case "/web/forgot-password":
                if (q.method.equals("POST")) {
                    String username = null;
                    for (String pair : q.body.split("&")) if (pair.startsWith("username=")) username = decode(pair.substring(9));
                    String message;
                    try {
                        message = Backend.str(backend.recoverPassword(username), "message");
                    } catch (ApiError e) {
                        message = e.getMessage();
                    }
                    return html("Forgotten password", "<p>" + esc(message) + "</p>");
                }
                return html("Forgotten password", "<form method=\"post\"><label>Username <input name=\"username\"></label>"
                        + "<button type=\"submit\">Send reset link</button></form>");
            case "/web/portal":
                String token = Backend.first(q.query, "token"), member = backend.ssoMemberName(token);
                StringBuilder rows = new StringBuilder("<ul>");
                q.query.forEach((k, v) -> rows.append("<li>").append(esc(k)).append(": ").append(esc(String.join(", ", v))).append("</li>"));
                return html("Member portal", rows + "</ul><p id=\"sso\">" + (member != null ? "Signed in as " + esc(member)
                        : token == null || token.isEmpty() ? "No single sign-on token" : "Invalid or expired token") + "</p>");
            default:
                throw new ApiError(404, "Not found: " + q.path);
        }
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int rgb) {
        int size = 32;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) pixels.writeBytes(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            z.write(pixels.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
