// Stand-in for the app's REST backend (the real one can't be had), for local runs and tests: serves every
// endpoint of app.ui.enums.ApiService from in-memory state seeded from stubs/server/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code StandInServer.start(0)} (a free port on 127.0.0.1), point the app at {@link #baseUrl()}
 * (system property {@code api.base.url}), stop with {@link #stop()}. Every JSON shape follows the app's
 * model classes; errors are {"message": ..., "error": ..., "statusCode": ...}.
 */
public final class StandInServer {
    static final int PAGE_SIZE = 10;
    static final DateTimeFormatter ISO_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC"));
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, String> CATEGORY_TYPES = Map.of("0", "NewsItem", "1", "EventItem", "2", "JobItem", "3", "DocumentItem", "4", "FormItem");
    static final Map<String, String> TYPE_LABELS = Map.of("NewsItem", "News", "EventItem", "Events", "JobItem", "Jobs", "DocumentItem", "Docs", "FormItem", "Forms");
    static final List<String> TICKET_TYPES = List.of("SUPPORT", "INFO", "OTHER");
    static final List<String> TICKET_STATUSES = List.of("OPEN", "IN_PROGRESS", "CLOSED");
    static final List<String> ALERT_TYPES = List.of("COMBINED", "SMS_MESSAGE", "PHONE_CALL");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Tokens tokens;
    final Store store;

    private StandInServer(int port, JsonObject seed, long accessTokenSeconds) throws IOException {
        this.tokens = new Tokens(accessTokenSeconds);
        this.store = new Store(seed, Instant.now());
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.createContext("/", this::handle);
        this.http.setExecutor(executor);
    }

    /** Starts on the given port (0 = any free port) with the seed found by {@link #loadSeed()}. */
    public static StandInServer start(int port) throws IOException {
        return start(port, loadSeed(), Long.getLong("standin.accessTokenSeconds", 15 * 60));
    }

    public static StandInServer start(int port, JsonObject seed, long accessTokenSeconds) throws IOException {
        StandInServer server = new StandInServer(port, seed, accessTokenSeconds);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Lifetime of access tokens issued from now on (guest tokens too). */
    public void setAccessTokenLifetimeSeconds(long seconds) {
        tokens.accessSeconds = seconds;
    }

    /** The SMS provider's report that a number replied STOP to the alert texts: its twilioStatus becomes "sms_stopped". */
    public synchronized void stopSms(String phoneNumber) {
        for (Store.Account a : store.accounts.values()) if (a.phone(phoneNumber) != null) a.phone(phoneNumber).addProperty("twilioStatus", "sms_stopped");
    }

    /** An editor reschedules an event: each of its dates moves by {@code days}. */
    public synchronized void moveEvent(String itemId, long days) {
        store.items.get(itemId).dates.replaceAll(d -> new Store.EventDate(d.day().plusDays(days), d.start(), d.end()));
    }

    /** The last verification code generated for a phone number (the same code is printed to System.out). */
    public synchronized String lastVerificationCode(String phoneNumber) {
        String code = null;
        for (Store.Verification v : store.verifications.values()) if (v.phoneNumber.equals(phoneNumber) && !v.done) code = v.code;
        return code;
    }

    /** The form responses sent so far ({formItemId, accountId, responseData, ...}), oldest first. */
    public synchronized List<JsonObject> formResponses() {
        return new ArrayList<>(store.formResponses);
    }

    /** Publishes a newer app version (GET app/version; its package is GET app/download). */
    public synchronized void publishAppVersion(int identifier, String appVersion) {
        store.seed.getAsJsonObject("appVersion").addProperty("identifier", identifier);
        store.seed.getAsJsonObject("appVersion").addProperty("appVersion", appVersion);
    }

    /** Whether an account has opened notification {@code id} (GET notifications/{id} marks it read). */
    public synchronized boolean notificationRead(String id) {
        return store.accounts.values().stream().anyMatch(a -> a.readNotifications.contains(id));
    }

    /** The approval an account last sent for a document ({status, comments, ...}), or null. */
    public synchronized JsonObject approval(String feedItemId, String accountId) {
        return store.approvals.get(feedItemId + "/" + accountId);
    }

    /** stubs/server/seed.json under the working directory (the project root under Maven), else resource standin/seed.json. */
    public static JsonObject loadSeed() throws IOException {
        Path file = Path.of(System.getProperty("standin.seed", "stubs/server/seed.json"));
        if (Files.isRegularFile(file)) {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) throw new IOException("seed.json not found at " + file.toAbsolutePath() + " nor as resource standin/seed.json");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("[stand-in] backend listening on " + server.baseUrl() + " (access tokens live "
                + server.tokens.accessSeconds + " s)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    record Resp(int status, byte[] body, String type, Map<String, String> headers) {
        Resp(int status, byte[] body, String type) {
            this(status, body, type, new LinkedHashMap<>());
        }
    }

    static Resp json(int status, JsonElement body) {
        return new Resp(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Resp noContent() {
        return new Resp(204, new byte[0], null);
    }

    static Resp error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("error", message);
        o.addProperty("statusCode", status);
        return json(status, o);
    }

    /** One request: method, decoded path segments, query parameters, JSON body, Authorization header. */
    final class Req {
        final String method;
        final List<String> seg = new ArrayList<>();
        final Map<String, List<String>> query = new HashMap<>();
        final List<String> args = new ArrayList<>();
        final JsonElement body;
        final String authorization;
        boolean guestView;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                body = text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new ApiError(400, "The request body is not valid JSON");
            }
            authorization = ex.getRequestHeaders().getFirst("Authorization");
        }

        /** Matches method and a path pattern where "{}" is any one segment (captured into args). */
        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] parts = pattern.split("/");
            if (parts.length != seg.size()) return false;
            List<String> captured = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("{}")) captured.add(seg.get(i));
                else if (!parts[i].equals(seg.get(i))) return false;
            }
            args.clear();
            args.addAll(captured);
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        String q(String key) {
            List<String> values = query.get(key);
            return values == null || values.isEmpty() || values.get(0).isEmpty() ? null : values.get(0);
        }

        List<String> qAll(String key) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(key, List.of())) {
                for (String part : v.split(",")) if (!part.isBlank()) out.add(part.trim());
            }
            return out;
        }

        JsonObject obj() {
            if (body.isJsonObject()) return body.getAsJsonObject();
            if (body.isJsonNull()) return new JsonObject();
            throw new ApiError(400, "The request body must be a JSON object");
        }

        String str(String key) {
            JsonElement e = obj().get(key);
            if (e == null || e.isJsonNull()) return null;
            if (!e.isJsonPrimitive()) throw new ApiError(400, "Field '" + key + "' must be a string");
            return e.getAsString();
        }

        String required(String key) {
            String v = str(key);
            if (v == null || v.isBlank()) throw new ApiError(400, "Field '" + key + "' is required");
            return v.trim();
        }

        /** The account behind a valid, unexpired access token; 401 otherwise. */
        Store.Account caller() {
            if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
                throw new ApiError(401, "Missing bearer token");
            }
            JsonObject payload = tokens.verify(authorization.substring(7).trim(), "access");
            Store.Account a = payload == null ? null : store.accounts.get(payload.get("sub").getAsString());
            if (a == null || !store.sessions.containsKey(payload.get("sid").getAsString())) {
                throw new ApiError(401, "The access token is invalid or has expired");
            }
            return a;
        }

        /** The account id of a valid, unexpired access token, whether or not that account still exists; else null. */
        String tokenSubject() {
            if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            JsonObject payload = tokens.verify(authorization.substring(7).trim(), "access");
            return payload == null ? null : payload.get("sub").getAsString();
        }

        /** Like caller(), or null when no Authorization header was sent. */
        Store.Account optionalCaller() {
            return authorization == null || authorization.isBlank() ? null : caller();
        }

        Store.Account registered() {
            Store.Account a = caller();
            if (a.guest) throw new ApiError(403, "This action needs a registered account. Please log in or register.");
            return a;
        }

        String sessionId() {
            JsonObject payload = tokens.verify(authorization.substring(7).trim(), "access");
            return payload.get("sid").getAsString();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            synchronized (this) {
                resp = route(req);
            }
        } catch (ApiError e) {
            resp = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = error(500, "Internal error in the stand-in server: " + e);
        }
        try {
            if (resp.type() != null) ex.getResponseHeaders().set("Content-Type", resp.type());
            resp.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            if (resp.status() == 204) {
                ex.sendResponseHeaders(204, -1);
            } else {
                ex.sendResponseHeaders(resp.status(), resp.body().length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(resp.body());
                }
            }
        } finally {
            ex.close();
        }
    }

    private Resp route(Req r) {
        // guest/... mirrors the registered paths with a public-only view; guest/session is its own endpoint.
        if (r.seg.size() > 1 && r.seg.get(0).equals("guest") && !r.seg.get(1).equals("session")) {
            r.seg.remove(0);
            r.guestView = true;
        }
        Handlers h = new Handlers(store, tokens, r);
        // Session and devices
        if (r.is("POST", "auth/login")) return h.login();
        if (r.is("POST", "auth/register")) return h.register();
        if (r.is("POST", "auth/forgot-password")) return h.forgotPassword();
        if (r.is("POST", "auth/refresh")) return h.refresh();
        if (r.is("POST", "auth/guest")) return h.guest();
        if (r.is("POST", "auth/logout")) return h.logout();
        if (r.is("POST", "devices")) return h.registerDevice();
        if (r.is("POST", "devices/info")) return h.deviceInfo();
        if (r.is("POST", "guest/session")) return h.guestSession();
        if (r.is("POST", "client/info")) return h.clientInfo();
        if (r.is("GET", "app/version")) return h.appVersion();
        if (r.is("GET", "app/download")) return h.appDownload();
        if (r.is("GET", "config/{}")) return h.config(r.arg(0));
        if (r.is("GET", "notifications/{}")) return h.notification(r.arg(0));
        // Feed
        if (r.is("GET", "feed")) return h.feed();
        if (r.is("GET", "feed/liked")) return h.likedFeed();
        if (r.is("GET", "feed/liked/ids")) return h.likedIds();
        if (r.is("POST", "feed/{}/like")) return h.like(r.arg(0), true);
        if (r.is("DELETE", "feed/{}/like")) return h.like(r.arg(0), false);
        if (r.is("GET", "feed/items/{}")) return h.article(r.arg(0));
        if (r.is("GET", "feed/items/{}/attachment")) return h.attachment(r.arg(0));
        if (r.is("POST", "feed/items/{}/approval")) return h.approval(r.arg(0));
        if (r.is("GET", "tags/popular")) return h.popularTags();
        if (r.is("GET", "tags/search")) return h.searchTags();
        if (r.is("POST", "forms/responses")) return h.formResponse();
        // Calendar
        if (r.is("GET", "calendar/months")) return h.calendarMonths();
        if (r.is("GET", "calendar/feed")) return h.calendarFeed();
        if (r.is("POST", "favorites/{}")) return h.like(r.arg(0), true);
        if (r.is("DELETE", "favorites/{}")) return h.like(r.arg(0), false);
        // Profile and alerts
        if (r.is("GET", "profile")) return h.profile();
        if (r.is("PUT", "profile")) return h.updateProfile();
        if (r.is("DELETE", "profile")) return h.deleteProfile();
        if (r.is("PUT", "profile/phone-numbers")) return h.removePhoneNumber();
        if (r.is("PUT", "alerts/status")) return h.updatePhone("alertStatus", "status", List.of("ACTIVE", "INACTIVE"));
        if (r.is("PUT", "alerts/type")) return h.updatePhone("alertType", "type", ALERT_TYPES);
        if (r.is("POST", "alerts/phone/request-code")) return h.requestCode();
        if (r.is("POST", "alerts/phone/verify-code")) return h.verifyCode();
        if (r.is("POST", "alerts/phone/resend-code")) return h.resendCode();
        // Support
        if (r.is("POST", "support/tickets")) return h.createTicket();
        if (r.is("GET", "support/tickets")) return h.listTickets();
        if (r.is("GET", "support/tickets/{}")) return h.ticket(r.arg(0));
        if (r.is("POST", "support/tickets/{}/comments")) return h.comment(r.arg(0));
        // Attachment by relative URL (downloadAttachmentByUrl): any path whose last segment is a file name.
        if (r.method.equals("GET") && !r.seg.isEmpty() && store.itemByAttachment(r.seg.get(r.seg.size() - 1)) != null) {
            r.guestView = true;
            return h.attachment(r.seg.get(r.seg.size() - 1));
        }
        boolean knownPath = r.seg.size() > 0 && List.of("auth", "devices", "guest", "client", "app", "config", "notifications",
                "feed", "tags", "forms", "calendar", "favorites", "profile", "alerts", "support").contains(r.seg.get(0));
        return knownPath ? error(405, "Method " + r.method + " is not allowed on /" + String.join("/", r.seg))
                : error(404, "No such endpoint: " + r.method + " /" + String.join("/", r.seg));
    }

    static String iso(Instant t) {
        return ISO_MS.format(t.truncatedTo(ChronoUnit.MILLIS));
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    static String s(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    static Comparator<Store.Item> NEWEST_FIRST = Comparator.comparing((Store.Item i) -> i.orderKey).reversed();

    static final SecureRandom RANDOM = new SecureRandom();
}
