// Stand-in for the app's REST backend, for local runs and tests: the endpoint logic, one method per endpoint,
// run under the server's lock against the in-memory Store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.StandInServer.ApiError;
import static standin.StandInServer.Resp;
import static standin.StandInServer.iso;
import static standin.StandInServer.json;
import static standin.StandInServer.s;

final class Handlers {
    private final Store st;
    private final Tokens tokens;
    private final StandInServer.Req r;

    Handlers(Store st, Tokens tokens, StandInServer.Req r) {
        this.st = st;
        this.tokens = tokens;
        this.r = r;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static Resp ok(JsonElement body) {
        return json(200, body);
    }

    private static Resp message(int status, String text) {
        return json(status, obj("message", text));
    }

    private void checkCommunity() {
        String community = r.str("communityId");
        if (community != null && !community.equals(st.communityId)) throw new ApiError(404, "Unknown community '" + community + "'");
    }

    // ---------------------------------------------------------------- session

    /** A new session: {accessToken, refreshToken (registered only), tokenType, expiresIn}. */
    private JsonObject openSession(Store.Account a) {
        String sid = UUID.randomUUID().toString();
        st.sessions.put(sid, a.id);
        String role = a.guest ? "GUEST" : "REGISTERED";
        JsonObject o = obj("accessToken", tokens.access(a.id, sid, role), "tokenType", "Bearer", "expiresIn", tokens.accessSeconds);
        if (!a.guest) {
            String refresh = tokens.refresh(a.id, sid, role);
            st.refreshJti.put(sid, tokens.verify(refresh, "refresh").get("jti").getAsString());
            o.addProperty("refreshToken", refresh);
        }
        return o;
    }

    Resp login() {
        String credential = r.str("credential"), password = r.str("password");
        if (credential == null || credential.isBlank() || password == null || password.isEmpty()) {
            throw new ApiError(400, "Email and password are required");
        }
        checkCommunity();
        Store.Account a = st.accountByEmail(credential.trim());
        if (a == null) {
            for (Store.Account x : st.accounts.values()) if (!x.guest && credential.trim().equals(x.username)) a = x;
        }
        if (a == null || !password.equals(a.password)) throw new ApiError(401, "Incorrect email or password");
        JsonObject o = openSession(a);
        o.add("data", st.userData(a));
        return ok(o);
    }

    Resp register() {
        String email = r.required("email"), password = r.str("password");
        if (password == null || password.isEmpty()) throw new ApiError(400, "Field 'password' is required");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "'" + email + "' is not a valid email address");
        if (password.length() < 8) throw new ApiError(400, "The password must be at least 8 characters");
        checkCommunity();
        if (st.accountByEmail(email) != null) throw new ApiError(409, "An account with this email already exists");
        Store.Account a = new Store.Account(st.nextId("u"), false);
        a.email = email;
        a.password = password;
        a.username = r.str("username") == null ? email : r.str("username");
        a.firstName = Store.nz(r.str("firstName")).trim();
        a.lastName = Store.nz(r.str("lastName")).trim();
        Store.Account guest = r.str("guestId") == null ? null : st.accounts.get(r.str("guestId"));
        if (guest != null && guest.guest) a.phoneNumbers.addAll(guest.phoneNumbers);
        st.accounts.put(a.id, a);
        System.out.println("[stand-in] registered " + email + "; a confirmation email would be sent now");
        JsonObject body = obj("message", "Registration successful. Please check " + email + " to confirm your account.");
        body.add("data", obj("user", st.user(a)));
        return json(201, body);
    }

    Resp forgotPassword() {
        String email = r.required("email");
        if (st.accountByEmail(email) != null) System.out.println("[stand-in] password reset link for " + email + " would be sent now");
        return message(200, "If an account exists for " + email + ", a password reset link has been sent.");
    }

    Resp refresh() {
        String token = r.required("refreshToken");
        JsonObject p = tokens.verify(token, "refresh");
        String sid = p == null ? null : p.get("sid").getAsString();
        if (p == null || !st.sessions.containsKey(sid) || !p.get("jti").getAsString().equals(st.refreshJti.get(sid))
                || !st.accounts.containsKey(p.get("sub").getAsString())) {
            throw new ApiError(401, "The refresh token is invalid or has expired. Please log in again.");
        }
        String refresh = tokens.refresh(p.get("sub").getAsString(), sid, "REGISTERED");
        st.refreshJti.put(sid, tokens.verify(refresh, "refresh").get("jti").getAsString());
        return ok(obj("accessToken", tokens.access(p.get("sub").getAsString(), sid, "REGISTERED"), "refreshToken", refresh,
                "tokenType", "Bearer", "expiresIn", tokens.accessSeconds));
    }

    Resp guest() {
        checkCommunity();
        String deviceToken = Store.nz(r.str("deviceToken")).trim();
        Store.Account g = null;
        if (!deviceToken.isEmpty()) {
            for (Store.Account x : st.accounts.values()) if (x.guest && deviceToken.equals(x.deviceToken)) g = x;
        }
        if (g == null) {
            g = new Store.Account("guest-" + UUID.randomUUID(), true);
            g.deviceToken = deviceToken;
            st.accounts.put(g.id, g);
        }
        if (!deviceToken.isEmpty()) g.devices.add(deviceToken);
        JsonObject o = openSession(g);
        o.addProperty("guestId", g.id);
        o.addProperty("platform", r.str("platform"));
        return ok(o);
    }

    Resp logout() {
        Store.Account a = r.caller();
        String sid = r.sessionId();
        String deviceToken = r.str("deviceToken");
        if (deviceToken != null) a.devices.remove(deviceToken);
        st.sessions.remove(sid);
        st.refreshJti.remove(sid);
        return message(200, "Logged out");
    }

    Resp registerDevice() {
        Store.Account a = r.caller();
        String token, platform = "ANDROID";
        if (r.body.isJsonPrimitive()) {
            token = r.body.getAsString();
        } else {
            token = r.str("deviceToken");
            if (r.str("platform") != null) platform = r.str("platform");
        }
        // An empty token (no push service on the device, e.g. under Robolectric) is accepted and nothing is stored.
        boolean stored = token != null && !token.isBlank();
        if (stored) {
            for (Store.Account other : st.accounts.values()) other.devices.remove(token);
            a.devices.add(token);
        }
        return ok(obj("data", obj("deviceToken", Store.nz(token), "platform", platform, "accountId", a.id, "registered", stored)));
    }

    Resp deviceInfo() {
        Store.Account a = r.caller();
        a.deviceInfo = r.obj().deepCopy();
        a.deviceInfo.addProperty("receivedAt", iso(Instant.now()));
        return message(200, "Device info saved");
    }

    Resp guestSession() {
        Store.Account a = r.caller();
        String guestId = r.str("guestId");
        if (guestId != null && !guestId.equals(a.id)) throw new ApiError(403, "guestId does not match the access token");
        a.lastSeen = Instant.now();
        return ok(obj("guestId", a.id, "lastSeen", iso(a.lastSeen)));
    }

    Resp clientInfo() {
        checkCommunity();
        return ok(obj("data", st.seed.getAsJsonObject("client")));
    }

    Resp appVersion() {
        r.caller();
        return ok(obj("data", st.seed.getAsJsonObject("appVersion")));
    }

    /** The sideloaded app's package (string apk_download_link): an APK is a zip; this one holds the published version. */
    Resp appDownload() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("version.json");
            entry.setTime(0L); // the same bytes on every download of one version
            zip.putNextEntry(entry);
            zip.write(StandInServer.GSON.toJson(st.seed.getAsJsonObject("appVersion")).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Resp(200, bytes.toByteArray(), "application/vnd.android.package-archive");
    }

    Resp config(String key) {
        r.caller();
        JsonObject config = st.seed.getAsJsonObject("config");
        if (!config.has(key)) throw new ApiError(404, "No configuration value '" + key + "'");
        return ok(obj("data", obj("key", key, "value", config.get(key))));
    }

    Resp notification(String id) {
        Store.Account a = r.caller();
        JsonObject n = st.notifications.get(id);
        if (n == null) throw new ApiError(404, "Notification not found");
        a.readNotifications.add(id);
        JsonObject copy = n.deepCopy();
        copy.addProperty("read", true);
        return ok(obj("data", copy));
    }

    // ---------------------------------------------------------------- feed

    private List<Store.Item> visibleItems(Store.Account viewer) {
        List<Store.Item> out = new ArrayList<>();
        for (Store.Item it : st.items.values()) if (st.visible(it, viewer, r.guestView)) out.add(it);
        out.sort(StandInServer.NEWEST_FIRST);
        return out;
    }

    private Store.Item visibleItem(String id, Store.Account viewer) {
        Store.Item it = st.items.get(id);
        if (it == null) throw new ApiError(404, "This post does not exist or was removed");
        if (!st.visible(it, viewer, r.guestView)) {
            throw new ApiError(403, viewer.guest || r.guestView ? "Log in to see this post" : "This post is only for members of its group");
        }
        return it;
    }

    Resp feed() {
        Store.Account a = r.caller();
        String category = r.q("category"), cursor = r.q("cursor");
        String type = category == null ? null : StandInServer.CATEGORY_TYPES.get(category);
        if (category != null && type == null) throw new ApiError(400, "Unknown category '" + category + "' (expected 0 to 4)");
        List<String> tags = r.qAll("tags");
        List<Store.Item> pinned = new ArrayList<>(), regular = new ArrayList<>();
        String alert = null;
        for (Store.Item it : visibleItems(a)) {
            if (alert == null && it.alert) alert = s(it.src, "headline", "");
            if (type != null && !type.equals(it.type)) continue;
            if (!tags.isEmpty() && it.tags.stream().noneMatch(tags::contains)) continue;
            (it.pinned ? pinned : regular).add(it);
        }
        JsonArray feed = new JsonArray();
        if (cursor == null && !pinned.isEmpty()) feed.add(st.pinnedRow(pinned, a));
        String next = page(regular, cursor, a, feed);
        JsonObject o = obj("feed", feed, "nextCursor", next);
        if (alert != null) o.addProperty("criticalAlert", alert);
        return ok(o);
    }

    /** Appends up to PAGE_SIZE items after cursor (an orderKey; items are newest first); returns the next cursor or null at the end. */
    private String page(List<Store.Item> items, String cursor, Store.Account viewer, JsonArray out) {
        int added = 0;
        String last = null;
        boolean more = false;
        for (Store.Item it : items) {
            if (cursor != null && it.orderKey.compareTo(cursor) >= 0) continue;
            if (added == StandInServer.PAGE_SIZE) {
                more = true;
                break;
            }
            out.add(st.feedCell(it, viewer));
            last = it.orderKey;
            added++;
        }
        return more ? last : null;
    }

    Resp likedFeed() {
        Store.Account a = r.registered();
        List<Store.Item> liked = new ArrayList<>();
        for (Store.Item it : visibleItems(a)) if (a.likes.contains(it.id)) liked.add(it);
        JsonArray likes = new JsonArray();
        String next = page(liked, r.q("skip"), a, likes);
        return ok(obj("likes", likes, "nextCursor", next));
    }

    Resp likedIds() {
        Store.Account a = r.registered();
        JsonObject likes = new JsonObject();
        for (Store.Item it : visibleItems(a)) if (a.likes.contains(it.id)) likes.addProperty(it.id, it.id);
        return ok(obj("likes", likes));
    }

    Resp like(String id, boolean on) {
        Store.Account a = r.registered();
        visibleItem(id, a);
        if (on) a.likes.add(id);
        else a.likes.remove(id);
        return ok(obj("feedItemId", id, "liked", on));
    }

    Resp article(String id) {
        Store.Account a = r.caller();
        return ok(obj("feedItem", st.article(visibleItem(id, a), a)));
    }

    Resp attachment(String idOrFileName) {
        Store.Account a = r.caller();
        Store.Item it = st.items.containsKey(idOrFileName) ? st.items.get(idOrFileName) : st.itemByAttachment(idOrFileName);
        if (it == null || it.attachment == null) throw new ApiError(404, "This document has no attachment");
        visibleItem(it.id, a);
        boolean png = it.attachment.endsWith(".png");
        byte[] bytes = png ? Documents.png(it.id.hashCode()) : Documents.pdf(s(it.src, "headline", ""), s(it.src, "body", ""));
        Resp resp = new Resp(200, bytes, png ? "image/png" : "application/pdf");
        resp.headers().put("Content-Disposition", "inline; filename=\"" + it.attachment + "\"");
        return resp;
    }

    Resp approval(String id) {
        Store.Account a = r.registered();
        Store.Item it = visibleItem(id, a);
        if (!it.withApproval) throw new ApiError(400, "This document does not take approvals");
        String status = Store.nz(r.str("status")).toUpperCase(Locale.ROOT);
        if (!status.equals("APPROVED") && !status.equals("REJECTED")) throw new ApiError(400, "Status must be APPROVED or REJECTED");
        JsonObject approval = obj("feedItemId", id, "accountId", a.id, "status", status,
                "comments", Store.nz(r.str("comments")), "submittedAt", iso(Instant.now()));
        st.approvals.put(id + "/" + a.id, approval);
        return ok(obj("data", approval));
    }

    Resp popularTags() {
        Store.Account a = r.caller();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.Item it : visibleItems(a)) for (String t : it.tags) if (st.tags.containsKey(t)) counts.merge(t, 1, Integer::sum);
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted.subList(0, Math.min(10, sorted.size()))) {
            JsonObject t = st.tags.get(e.getKey()).deepCopy();
            t.addProperty("count", e.getValue());
            tags.add(t);
        }
        return ok(obj("tags", tags));
    }

    Resp searchTags() {
        r.caller();
        String q = Store.nz(r.q("query")).trim().toLowerCase(Locale.ROOT);
        JsonArray tags = new JsonArray();
        for (JsonObject t : st.tags.values()) {
            if (s(t, "tag", "").toLowerCase(Locale.ROOT).contains(q) || s(t, "slug", "").contains(q)) tags.add(t);
        }
        return ok(obj("tags", tags));
    }

    Resp formResponse() {
        Store.Account a = r.guestView ? r.caller() : r.registered();
        Store.Item form = visibleItem(r.required("formItemId"), a);
        if (!form.type.equals("FormItem")) throw new ApiError(400, "Item " + form.id + " is not a form");
        JsonElement data = r.obj().get("responseData");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("nodes") || !data.getAsJsonObject().get("nodes").isJsonArray()) {
            throw new ApiError(400, "Field 'responseData.nodes' is required");
        }
        Map<String, JsonElement> answers = new LinkedHashMap<>();
        for (JsonElement n : data.getAsJsonObject().getAsJsonArray("nodes")) {
            JsonObject node = n.getAsJsonObject();
            if (!node.has("inputs")) continue;
            for (JsonElement in : node.getAsJsonArray("inputs")) {
                answers.put(s(node, "node_id", "") + "/" + s(in.getAsJsonObject(), "input_id", ""), in.getAsJsonObject().get("result"));
            }
        }
        for (JsonElement n : form.src.getAsJsonArray("formNodes")) {
            JsonObject node = n.getAsJsonObject();
            for (JsonElement in : node.getAsJsonArray("nodeInputs")) {
                JsonObject input = in.getAsJsonObject();
                JsonElement answer = answers.get(s(node, "id", "") + "/" + s(input, "id", ""));
                boolean empty = answer == null || answer.isJsonNull() || (answer.isJsonPrimitive() && answer.getAsString().isBlank());
                if (StandInServer.b(input, "isRequired") && empty) throw new ApiError(422, "Please answer: " + s(input, "label", s(input, "id", "")));
            }
        }
        JsonObject saved = obj("id", st.nextId("fr"), "formItemId", form.id, "accountId", a.id, "guest", a.guest,
                "submittedAt", iso(Instant.now()), "responseData", data.deepCopy());
        st.formResponses.add(saved);
        return json(201, obj("data", obj("id", s(saved, "id", ""), "formItemId", form.id, "submittedAt", s(saved, "submittedAt", ""))));
    }

    // ---------------------------------------------------------------- calendar

    private List<Store.Item> events(Store.Account viewer) {
        List<Store.Item> out = new ArrayList<>();
        for (Store.Item it : visibleItems(viewer)) if (!it.dates.isEmpty()) out.add(it);
        return out;
    }

    private static boolean hasDayIn(Store.Item it, LocalDate from, LocalDate to) {
        return it.dates.stream().anyMatch(d -> !d.day().isBefore(from) && !d.day().isAfter(to));
    }

    private static LocalDate firstDayIn(Store.Item it, LocalDate from, LocalDate to) {
        return it.dates.stream().map(d -> d.day()).filter(d -> !d.isBefore(from) && !d.isAfter(to)).min(Comparator.naturalOrder()).orElse(to);
    }

    private static YearMonth month(String value, String name) {
        try {
            return YearMonth.parse(value == null ? "" : value.substring(0, Math.min(7, value.length())));
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Query '" + name + "' must be a month like 2026-12");
        }
    }

    Resp calendarMonths() {
        Store.Account a = r.caller();
        YearMonth from = month(r.q("from"), "from"), to = month(r.q("to"), "to");
        if (from.isAfter(to)) throw new ApiError(400, "'from' is after 'to'");
        if (from.plusMonths(36).isBefore(to)) throw new ApiError(400, "At most 36 months per request");
        List<Store.Item> events = events(a);
        TreeSet<YearMonth> busy = new TreeSet<>();
        for (Store.Item it : events) for (Store.EventDate d : it.dates) busy.add(YearMonth.from(d.day()));
        JsonObject out = new JsonObject();
        for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
            LocalDate first = m.atDay(1), last = m.atEndOfMonth();
            List<Store.Item> inMonth = new ArrayList<>();
            for (Store.Item it : events) if (hasDayIn(it, first, last)) inMonth.add(it);
            inMonth.sort(Comparator.comparing((Store.Item it) -> firstDayIn(it, first, last)));
            JsonArray list = new JsonArray();
            for (Store.Item it : inMonth) list.add(st.feedCell(it, a));
            YearMonth prev = busy.lower(m), next = busy.higher(m);
            out.add(m.toString(), obj("events", list, "prevHintMonthKey", prev, "nextHintMonthKey", next));
        }
        return ok(out);
    }

    Resp calendarFeed() {
        Store.Account a = r.caller();
        LocalDate from = day(r.q("from"), "from"), to = day(r.q("to"), "to");
        if (from.isAfter(to)) throw new ApiError(400, "'from' is after 'to'");
        List<Store.Item> inRange = new ArrayList<>();
        LocalDate prev = null, next = null;
        for (Store.Item it : events(a)) {
            if (hasDayIn(it, from, to)) inRange.add(it);
            for (Store.EventDate d : it.dates) {
                if (d.day().isBefore(from) && (prev == null || d.day().isAfter(prev))) prev = d.day();
                if (d.day().isAfter(to) && (next == null || d.day().isBefore(next))) next = d.day();
            }
        }
        inRange.sort(Comparator.comparing((Store.Item it) -> firstDayIn(it, from, to)));
        JsonArray feed = new JsonArray();
        for (Store.Item it : inRange) feed.add(st.feedCell(it, a));
        return ok(obj("feed", feed, "prevEvent", prev == null ? null : st.utc(prev, null), "nextEvent", next == null ? null : st.utc(next, null)));
    }

    private static LocalDate day(String value, String name) {
        try {
            return LocalDate.parse(value == null ? "" : value.substring(0, Math.min(10, value.length())));
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Query '" + name + "' must be an ISO date-time like 2026-12-01T00:00:00.000Z");
        }
    }

    // ---------------------------------------------------------------- profile and alerts

    /** The caller's profile, guests' too (a guest who set up alerts has phone numbers); 404 once the account is gone. */
    Resp profile() {
        String sub = r.tokenSubject();
        if (sub != null && !st.accounts.containsKey(sub)) throw new ApiError(404, "User not found");
        return ok(obj("data", st.userData(r.caller())));
    }

    Resp updateProfile() {
        Store.Account a = r.registered();
        JsonObject body = r.obj();
        if (!body.has("firstName") && !body.has("lastName") && !body.has("password")) {
            throw new ApiError(400, "Nothing to update: send firstName, lastName or password");
        }
        if (body.has("password")) {
            String current = r.str("currentPassword"), password = r.str("password");
            if (current == null || !current.equals(a.password)) throw new ApiError(400, "The current password is incorrect");
            if (password == null || password.length() < 8) throw new ApiError(400, "The new password must be at least 8 characters");
            if (r.str("confirmPassword") != null && !password.equals(r.str("confirmPassword"))) throw new ApiError(400, "The passwords do not match");
            a.password = password;
        }
        if (body.has("firstName")) a.firstName = Store.nz(r.str("firstName")).trim();
        if (body.has("lastName")) a.lastName = Store.nz(r.str("lastName")).trim();
        return ok(obj("message", "Profile updated", "data", st.userData(a)));
    }

    Resp deleteProfile() {
        Store.Account a = r.registered();
        st.accounts.remove(a.id);
        st.endSessionsOf(a.id);
        System.out.println("[stand-in] account " + a.email + " deleted");
        return message(200, "Your account was deleted");
    }

    private JsonObject ownPhone(Store.Account a) {
        String number = r.required("phoneNumber");
        JsonObject phone = a.phone(number);
        if (phone == null) throw new ApiError(404, "The phone number " + number + " is not on this account");
        return phone;
    }

    Resp removePhoneNumber() {
        Store.Account a = r.caller();
        a.phoneNumbers.remove(ownPhone(a));
        return StandInServer.noContent();
    }

    Resp updatePhone(String field, String key, List<String> allowed) {
        Store.Account a = r.caller();
        JsonObject phone = ownPhone(a);
        String value = Store.nz(r.str(field)).toUpperCase(Locale.ROOT);
        if (!allowed.contains(value)) throw new ApiError(400, "Field '" + field + "' must be one of " + allowed);
        phone.addProperty(key, value);
        if (key.equals("status") && value.equals("ACTIVE")) phone.remove("twilioStatus");
        return ok(obj("data", phone));
    }

    private Store.Verification issueCode(Store.Verification v) {
        v.code = String.format("%06d", StandInServer.RANDOM.nextInt(1_000_000));
        v.expires = Instant.now().plusSeconds(600);
        v.attempts = 0;
        System.out.println("[stand-in] verification code for +" + v.countryCode + " " + v.phoneNumber + " (" + v.channel + "): "
                + v.code + "  [verifyId " + v.id + "]");
        return v;
    }

    Resp requestCode() {
        Store.Account a = r.optionalCaller();
        String digits = r.required("phoneNumber").replaceAll("[^0-9]", "");
        if (digits.length() < 7 || digits.length() > 15) throw new ApiError(400, "Enter a valid phone number");
        String alertType = Store.nz(r.str("alertType")).isEmpty() ? "COMBINED" : r.str("alertType").toUpperCase(Locale.ROOT);
        if (!StandInServer.ALERT_TYPES.contains(alertType)) throw new ApiError(400, "Field 'alertType' must be one of " + StandInServer.ALERT_TYPES);
        Store.Verification v = new Store.Verification();
        v.id = UUID.randomUUID().toString();
        v.phoneNumber = digits;
        v.countryCode = Store.nz(r.str("countryCode")).replaceAll("[^0-9]", "");
        v.channel = Store.nz(r.str("channel")).isEmpty() ? "sms" : r.str("channel");
        v.alertType = alertType;
        v.ownerId = a == null ? null : a.id;
        st.verifications.put(v.id, issueCode(v));
        return ok(obj("verifyId", v.id, "status", "pending", "channel", v.channel, "expiresIn", 600));
    }

    Resp verifyCode() {
        Store.Account caller = r.optionalCaller();
        String id = r.required("verifyId"), code = r.required("code");
        Store.Verification v = st.verifications.get(id);
        if (v == null) throw new ApiError(404, "Unknown verification. Request a new code.");
        if (v.done) throw new ApiError(409, "This phone number is already verified");
        if (Instant.now().isAfter(v.expires)) throw new ApiError(410, "The code has expired. Request a new one.");
        if (v.attempts >= 5) throw new ApiError(429, "Too many attempts. Request a new code.");
        if (!v.code.equals(code.trim())) {
            v.attempts++;
            throw new ApiError(400, "The code is incorrect");
        }
        v.done = true;
        JsonObject phone = obj("phoneNumber", v.phoneNumber, "type", v.alertType, "status", "ACTIVE", "agreementsAccepted", true,
                "registryNumber", s(st.seed, "registryNumber", ""));
        Store.Account owner = caller != null ? caller : v.ownerId == null ? null : st.accounts.get(v.ownerId);
        if (owner != null) {
            owner.phoneNumbers.remove(owner.phone(v.phoneNumber));
            owner.phoneNumbers.add(phone);
        }
        return ok(obj("verified", true, "data", phone));
    }

    Resp resendCode() {
        Store.Account caller = r.optionalCaller();
        String id = r.str("verifyId");
        Store.Verification v = null;
        if (id != null) {
            v = st.verifications.get(id);
            if (v == null) throw new ApiError(404, "Unknown verification. Request a new code.");
        } else {
            for (Store.Verification x : st.verifications.values()) {
                if (!x.done && (caller == null || caller.id.equals(x.ownerId) || x.ownerId == null)) v = x;
            }
            if (v == null) throw new ApiError(404, "There is no pending verification to resend");
        }
        if (v.done) throw new ApiError(409, "This phone number is already verified");
        issueCode(v);
        return ok(obj("verifyId", v.id, "status", "pending", "channel", v.channel, "expiresIn", 600));
    }

    // ---------------------------------------------------------------- support

    private Store.Account supportCaller() {
        Store.Account a = r.caller();
        if (a.guest) throw new ApiError(403, "Guests cannot contact support. Please register or log in.");
        return a;
    }

    Resp createTicket() {
        Store.Account a = supportCaller();
        String message = Store.nz(r.str("message")).trim();
        if (message.length() < 5) throw new ApiError(400, "The message must be at least 5 characters");
        String type = Store.nz(r.str("type")).toUpperCase(Locale.ROOT);
        if (!StandInServer.TICKET_TYPES.contains(type)) throw new ApiError(400, "Field 'type' must be one of " + StandInServer.TICKET_TYPES);
        Store.Ticket t = new Store.Ticket();
        t.id = UUID.randomUUID().toString();
        t.accountId = a.id;
        t.message = message;
        t.type = type;
        t.status = "OPEN";
        t.created = Instant.now();
        for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) if (!e.getKey().equals("message") && !e.getKey().equals("type")) t.device.add(e.getKey(), e.getValue());
        st.tickets.put(t.id, t);
        return json(201, obj("message", "Ticket created", "data", st.ticket(t)));
    }

    Resp listTickets() {
        Store.Account a = supportCaller();
        int page;
        try {
            page = r.q("page") == null ? 0 : Integer.parseInt(r.q("page"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Query 'page' must be a number");
        }
        if (page < 0) throw new ApiError(400, "Query 'page' must not be negative");
        String status = r.q("status") == null ? null : r.q("status").toUpperCase(Locale.ROOT);
        List<Store.Ticket> own = new ArrayList<>();
        for (Store.Ticket t : st.tickets.values()) {
            if (a.id.equals(t.accountId) && (status == null || !StandInServer.TICKET_STATUSES.contains(status) || status.equals(t.status))) own.add(t);
        }
        own.sort(Comparator.comparing((Store.Ticket t) -> t.created).reversed());
        JsonArray tickets = new JsonArray();
        int from = page * StandInServer.PAGE_SIZE, to = Math.min(own.size(), from + StandInServer.PAGE_SIZE);
        for (int i = from; i < to; i++) tickets.add(st.ticket(own.get(i)));
        return ok(obj("tickets", tickets, "page", page, "hasMore", to < own.size(), "total", own.size()));
    }

    private Store.Ticket ownTicket(Store.Account a, String id) {
        Store.Ticket t = st.tickets.get(id);
        if (t == null || !a.id.equals(t.accountId)) throw new ApiError(404, "Ticket not found");
        return t;
    }

    Resp ticket(String id) {
        return ok(obj("data", st.ticket(ownTicket(supportCaller(), id))));
    }

    Resp comment(String id) {
        Store.Account a = supportCaller();
        Store.Ticket t = ownTicket(a, id);
        if (t.status.equals("CLOSED")) throw new ApiError(409, "This ticket is closed");
        String message = Store.nz(r.str("message")).trim();
        if (message.isEmpty()) throw new ApiError(400, "The message must not be empty");
        JsonElement parents = r.obj().get("parents");
        Store.Comment parent = null;
        if (parents != null && parents.isJsonArray() && parents.getAsJsonArray().size() > 0) {
            JsonArray p = parents.getAsJsonArray();
            parent = Store.findComment(t.comments, p.get(p.size() - 1).getAsString());
            if (parent == null) throw new ApiError(404, "The comment you reply to does not exist");
        }
        Store.Comment c = new Store.Comment();
        c.id = UUID.randomUUID().toString();
        c.message = message;
        c.at = Instant.now();
        c.commenter = st.commenter(a);
        if (parent != null) {
            c.parents = new ArrayList<>(parent.parents);
            c.parents.add(parent.id);
            parent.replies.add(c);
        } else {
            t.comments.add(c);
        }
        return json(201, obj("message", "Comment added", "data", st.comment(c)));
    }
}
