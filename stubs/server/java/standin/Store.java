// Stand-in for the app's REST backend, for local runs and tests: the in-memory state (accounts, guests,
// sessions, feed items, likes, tickets, submissions, verifications) and the JSON shapes the app's models read.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.b;
import static standin.StandInServer.iso;
import static standin.StandInServer.list;
import static standin.StandInServer.s;

final class Store {
    static final class Account {
        final String id;
        final boolean guest;
        String email, password, firstName, lastName, username, deviceToken;
        final Set<String> groups = new LinkedHashSet<>();
        final List<JsonObject> phoneNumbers = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> devices = new LinkedHashSet<>();
        final Set<String> readNotifications = new LinkedHashSet<>();
        JsonObject deviceInfo;
        Instant lastSeen = Instant.now();

        Account(String id, boolean guest) {
            this.id = id;
            this.guest = guest;
        }

        String fullName() {
            return (nz(firstName) + " " + nz(lastName)).trim();
        }

        JsonObject phone(String number) {
            for (JsonObject p : phoneNumbers) if (p.get("phoneNumber").getAsString().equals(number)) return p;
            return null;
        }
    }

    record EventDate(LocalDate day, LocalTime start, LocalTime end) {
    }

    static final class Item {
        JsonObject src;
        String id, type, access, attachment, orderKey;
        List<String> groups, tags;
        Instant published;
        boolean pinned, featured, alert, withApproval;
        final List<EventDate> dates = new ArrayList<>();
        LocalDate closing;
    }

    static final class Comment {
        String id, message;
        Instant at;
        JsonObject commenter;
        List<String> parents = new ArrayList<>();
        final List<Comment> replies = new ArrayList<>();
    }

    static final class Ticket {
        String id, accountId, message, type, status;
        Instant created;
        JsonObject device = new JsonObject();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Verification {
        String id, phoneNumber, countryCode, channel, alertType, code, ownerId;
        Instant expires;
        int attempts;
        boolean done;
    }

    final JsonObject seed;
    final ZoneId zone;
    final String communityId;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();      // session id -> account id
    final Map<String, String> refreshJti = new LinkedHashMap<>();    // session id -> jti of its live refresh token
    final Map<String, Item> items = new LinkedHashMap<>();
    final Map<String, JsonObject> tags = new LinkedHashMap<>();      // slug -> {id, tag, slug}
    final Map<String, JsonObject> groups = new LinkedHashMap<>();    // slug -> {id, group, slug}
    final Map<String, JsonObject> notifications = new LinkedHashMap<>();
    final Map<String, Ticket> tickets = new LinkedHashMap<>();
    final Map<String, Verification> verifications = new LinkedHashMap<>();
    final List<JsonObject> formResponses = new ArrayList<>();
    final Map<String, JsonObject> approvals = new LinkedHashMap<>();  // itemId + "/" + accountId -> approval
    private long sequence = 5000;

    Store(JsonObject seed, Instant now) {
        this.seed = seed;
        this.zone = ZoneId.of(s(seed, "timezone", "UTC"));
        this.communityId = s(seed, "communityId", "");
        for (JsonElement e : seed.getAsJsonArray("tags")) tags.put(s(e.getAsJsonObject(), "slug", ""), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("groups")) groups.put(s(e.getAsJsonObject(), "slug", ""), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account(s(o, "id", nextId("u")), false);
            a.email = s(o, "email", null);
            a.password = s(o, "password", null);
            a.firstName = s(o, "firstName", "");
            a.lastName = s(o, "lastName", "");
            a.username = s(o, "username", a.email);
            a.groups.addAll(list(o, "groups"));
            a.likes.addAll(list(o, "likes"));
            if (o.has("phoneNumbers")) for (JsonElement p : o.getAsJsonArray("phoneNumbers")) a.phoneNumbers.add(p.getAsJsonObject().deepCopy());
            accounts.put(a.id, a);
        }
        LocalDate today = ZonedDateTime.ofInstant(now, zone).toLocalDate();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.src = o;
            it.id = s(o, "id", nextId("i"));
            it.type = s(o, "type", "NewsItem");
            it.access = s(o, "access", "PUBLIC");
            it.groups = list(o, "groups");
            it.tags = list(o, "tags");
            it.published = now.minusSeconds((long) (o.has("daysAgo") ? o.get("daysAgo").getAsDouble() * 86400 : 0));
            it.orderKey = iso(it.published) + "#" + it.id;
            it.pinned = b(o, "pinned");
            it.featured = b(o, "featured");
            it.alert = b(o, "alert");
            it.withApproval = b(o, "withApproval");
            if (o.has("attachment")) it.attachment = it.id + "-" + slug(s(o, "headline", it.id)) + "." + s(o, "attachment", "pdf");
            if (o.has("dates")) {
                for (JsonElement d : o.getAsJsonArray("dates")) {
                    JsonObject dd = d.getAsJsonObject();
                    it.dates.add(new EventDate(today.plusDays(dd.get("inDays").getAsLong()),
                            dd.has("start") ? LocalTime.parse(s(dd, "start", "")) : null, dd.has("end") ? LocalTime.parse(s(dd, "end", "")) : null));
                }
            }
            if (o.has("job") && o.getAsJsonObject("job").has("closesInDays")) {
                it.closing = today.plusDays(o.getAsJsonObject("job").get("closesInDays").getAsLong());
            }
            items.put(it.id, it);
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) notifications.put(s(e.getAsJsonObject(), "id", nextId("nt")), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("tickets")) {
            JsonObject o = e.getAsJsonObject();
            Ticket t = new Ticket();
            t.id = s(o, "id", nextId(""));
            t.accountId = s(o, "account", null);
            t.message = s(o, "message", "");
            t.type = s(o, "type", "SUPPORT");
            t.status = s(o, "status", "OPEN");
            t.created = now.minus((long) (o.get("daysAgo").getAsDouble() * 24), ChronoUnit.HOURS);
            for (JsonElement c : o.getAsJsonArray("comments")) t.comments.add(seedComment(c.getAsJsonObject(), new ArrayList<>(), now));
            tickets.put(t.id, t);
        }
    }

    private Comment seedComment(JsonObject o, List<String> parents, Instant now) {
        Comment c = new Comment();
        c.id = s(o, "id", nextId("c"));
        c.message = s(o, "message", "");
        c.at = now.minus((long) (o.get("daysAgo").getAsDouble() * 24), ChronoUnit.HOURS);
        String by = s(o, "by", "staff");
        c.commenter = by.equals("staff") ? seed.getAsJsonObject("staff").deepCopy() : commenter(accounts.get(by));
        if (!c.commenter.has("fullName")) c.commenter.addProperty("fullName", (s(c.commenter, "firstName", "") + " " + s(c.commenter, "lastName", "")).trim());
        c.parents = new ArrayList<>(parents);
        List<String> childParents = new ArrayList<>(parents);
        childParents.add(c.id);
        if (o.has("replies")) for (JsonElement r : o.getAsJsonArray("replies")) c.replies.add(seedComment(r.getAsJsonObject(), childParents, now));
        return c;
    }

    String nextId(String prefix) {
        return prefix + (++sequence);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    Account accountByEmail(String email) {
        for (Account a : accounts.values()) if (!a.guest && a.email != null && a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    Item itemByAttachment(String name) {
        for (Item it : items.values()) if (name.equals(it.attachment)) return it;
        return null;
    }

    /** PUBLIC items are for everyone; PRIVATE for registered accounts; GROUP for members of one of its groups. */
    boolean visible(Item it, Account viewer, boolean guestView) {
        if (it.access.equals("PUBLIC")) return true;
        if (guestView || viewer == null || viewer.guest) return false;
        if (it.access.equals("PRIVATE")) return true;
        for (String g : it.groups) if (viewer.groups.contains(g)) return true;
        return false;
    }

    void endSessionsOf(String accountId) {
        sessions.values().removeIf(accountId::equals);
        refreshJti.keySet().retainAll(sessions.keySet());
    }

    // ---------------------------------------------------------------- JSON shapes

    JsonArray tagArray(List<String> slugs) {
        JsonArray a = new JsonArray();
        for (String slug : slugs) if (tags.containsKey(slug)) a.add(tags.get(slug));
        return a;
    }

    /** CkDateTime {timezone, localDate, localTime, utcISO}. */
    JsonObject ck(LocalDate day, LocalTime time) {
        JsonObject o = new JsonObject();
        o.addProperty("timezone", zone.getId());
        o.addProperty("localDate", day.toString());
        o.addProperty("localTime", time == null ? "" : time.toString().length() == 5 ? time + ":00" : time.toString());
        o.addProperty("utcISO", iso(ZonedDateTime.of(day, time == null ? LocalTime.MIDNIGHT : time, zone).toInstant()));
        return o;
    }

    String utc(LocalDate day, LocalTime time) {
        return iso(ZonedDateTime.of(day, time == null ? LocalTime.MIDNIGHT : time, zone).toInstant());
    }

    private static JsonObject cell(String cellType, String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        JsonObject c = new JsonObject();
        c.addProperty("cellType", cellType);
        c.add("data", data);
        return c;
    }

    private static JsonObject cell(String cellType, String key, String value) {
        return cell(cellType, key, new com.google.gson.JsonPrimitive(value));
    }

    /** A list cell (FeedItem2): {dataId, type, orderKey, isLiked, feedCells[{cellType, data}]}. */
    JsonObject feedCell(Item it, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("dataId", it.id);
        o.addProperty("type", it.featured ? "FeaturedGroup" : it.alert ? "AnnouncementGroup"
                : it.access.equals("GROUP") ? "GroupedGroup" : it.access.equals("PRIVATE") ? "PrivateGroup" : "OpenGroup");
        o.addProperty("orderKey", it.orderKey);
        o.addProperty("isLiked", viewer != null && viewer.likes.contains(it.id));
        JsonArray cells = new JsonArray();
        cells.add(cell("CellGroup", "group", StandInServer.TYPE_LABELS.get(it.type)));
        cells.add(cell("TextTitle", "title", s(it.src, "headline", "")));
        cells.add(cell("TextBody", "body", it.attachment != null ? it.attachment : s(it.src, "tagline", "")));
        String body = s(it.src, "body", "");
        cells.add(cell("Excerpt", "excerpt", body.length() > 120 ? body.substring(0, 117) + "..." : body));
        if (it.src.has("coverImage")) cells.add(cell("ImgThumb", "src", s(it.src, "coverImage", "")));
        cells.add(cell("PublishedOn", "published", iso(it.published)));
        if (!it.tags.isEmpty()) cells.add(cell("TagList", "tags", tagArray(it.tags)));
        if (!it.dates.isEmpty()) {
            JsonArray ranges = new JsonArray();
            for (EventDate d : it.dates) {
                JsonObject r = new JsonObject();
                r.addProperty("date", d.day().toString());
                if (d.start() != null) r.addProperty("start", utc(d.day(), d.start()));
                if (d.end() != null) r.addProperty("end", utc(d.day(), d.end()));
                r.add("ckDate", ck(d.day(), null));
                if (d.start() != null) r.add("ckStartTime", ck(d.day(), d.start()));
                if (d.end() != null) r.add("ckEndTime", ck(d.day(), d.end()));
                ranges.add(r);
            }
            cells.add(cell("TextDateRange", "dates", ranges));
        }
        if (it.closing != null) {
            JsonObject data = new JsonObject();
            data.add("ckDateTime", ck(it.closing, null));
            JsonObject c = new JsonObject();
            c.addProperty("cellType", "CKTextDate");
            c.add("data", data);
            cells.add(c);
            cells.add(cell("TextDate", "date", utc(it.closing, null)));
        }
        o.add("feedCells", cells);
        return o;
    }

    /** The pinned carousel row: type PinnedArrayGroup, first cell's data.value = the pinned items. */
    JsonObject pinnedRow(List<Item> pinned, Account viewer) {
        JsonArray value = new JsonArray();
        for (Item it : pinned) value.add(feedCell(it, viewer));
        JsonObject o = new JsonObject();
        o.addProperty("dataId", "pinned");
        o.addProperty("type", "PinnedArrayGroup");
        o.addProperty("orderKey", "~");
        JsonArray cells = new JsonArray();
        cells.add(cell("PinnedArray", "value", value));
        o.add("feedCells", cells);
        return o;
    }

    /** The article (Feed): {id, coverImage, headline, tagline, feedItemType, tags, feedItem{...}, access, publishedOn, ...}. */
    JsonObject article(Item it, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", it.id);
        if (it.src.has("coverImage")) o.addProperty("coverImage", s(it.src, "coverImage", ""));
        o.addProperty("headline", s(it.src, "headline", ""));
        o.addProperty("tagline", s(it.src, "tagline", ""));
        o.addProperty("feedItemType", it.type);
        o.add("tags", tagArray(it.tags));
        o.addProperty("access", it.access);
        o.addProperty("publishedOn", iso(it.published));
        o.addProperty("citationRequired", b(it.src, "citationRequired"));
        o.addProperty("isFeatured", it.featured);
        o.addProperty("isPinned", it.pinned);
        o.addProperty("isAlert", it.alert);
        o.addProperty("isLiked", viewer != null && viewer.likes.contains(it.id));
        JsonObject fi = new JsonObject();
        fi.addProperty("body", s(it.src, "body", ""));
        if (it.src.has("job")) {
            JsonObject job = it.src.getAsJsonObject("job");
            for (String k : List.of("type", "position", "employer", "location", "salary", "external_url", "contact_info")) {
                if (job.has(k)) fi.add(k, job.get(k));
            }
            for (String k : List.of("qualifications", "responsibilities")) if (job.has(k)) fi.add(k, job.get(k));
            if (it.closing != null) {
                fi.addProperty("closing_date", utc(it.closing, null));
                fi.add("ckClosingDate", ck(it.closing, null));
            }
        }
        if (!it.dates.isEmpty()) {
            JsonArray dts = new JsonArray();
            int n = 0;
            for (EventDate d : it.dates) {
                JsonObject dt = new JsonObject();
                dt.addProperty("id", it.id + "-d" + (++n));
                dt.addProperty("date", utc(d.day(), null));
                if (d.start() != null) dt.addProperty("startTime", utc(d.day(), d.start()));
                if (d.end() != null) dt.addProperty("endTime", utc(d.day(), d.end()));
                dt.add("ckDate", ck(d.day(), null));
                if (d.start() != null) dt.add("ckStartTime", ck(d.day(), d.start()));
                if (d.end() != null) dt.add("ckEndTime", ck(d.day(), d.end()));
                dts.add(dt);
            }
            fi.add("dateTimes", dts);
        }
        if (it.attachment != null) fi.addProperty("attachment", it.attachment);
        fi.addProperty("withApproval", it.withApproval);
        if (it.src.has("formNodes")) fi.add("formNodes", it.src.get("formNodes"));
        if (it.src.has("emails")) fi.add("emails", it.src.get("emails"));
        o.add("feedItem", fi);
        return o;
    }

    JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("email", a.email);
        u.addProperty("firstName", nz(a.firstName));
        u.addProperty("lastName", nz(a.lastName));
        u.addProperty("username", nz(a.username));
        u.addProperty("fullName", a.fullName());
        return u;
    }

    /** UserData {user, groups[{id, group, slug}], phoneNumbers[PhoneNumbers]}. */
    JsonObject userData(Account a) {
        JsonObject d = new JsonObject();
        d.add("user", user(a));
        JsonArray gs = new JsonArray();
        for (String g : a.groups) if (groups.containsKey(g)) gs.add(groups.get(g));
        d.add("groups", gs);
        JsonArray ps = new JsonArray();
        for (JsonObject p : a.phoneNumbers) {
            JsonObject copy = p.deepCopy();
            if (!copy.has("registryNumber")) copy.addProperty("registryNumber", s(seed, "registryNumber", ""));
            ps.add(copy);
        }
        d.add("phoneNumbers", ps);
        return d;
    }

    JsonObject commenter(Account a) {
        JsonObject c = new JsonObject();
        c.addProperty("firstName", nz(a.firstName));
        c.addProperty("lastName", nz(a.lastName));
        c.addProperty("fullName", a.fullName());
        c.addProperty("email", a.email);
        c.addProperty("role", "POSTER");  // the ticket's author, as the detail list tells it from staff
        c.addProperty("memberId", a.id);
        return c;
    }

    JsonObject comment(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("message", c.message);
        o.addProperty("timestamp", iso(c.at));
        o.add("commenter", c.commenter);
        o.add("parents", StandInServer.strings(c.parents));
        JsonArray replies = new JsonArray();
        for (Comment r : c.replies) replies.add(comment(r));
        o.add("replies", replies);
        return o;
    }

    /** SupportTicket {id, message, type, status, timestamp, comments[nested]}. */
    JsonObject ticket(Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("message", t.message);
        o.addProperty("type", t.type);
        o.addProperty("status", t.status);
        o.addProperty("timestamp", iso(t.created));
        JsonArray cs = new JsonArray();
        for (Comment c : t.comments) cs.add(comment(c));
        o.add("comments", cs);
        return o;
    }

    static Comment findComment(List<Comment> comments, String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) return c;
            Comment inner = findComment(c.replies, id);
            if (inner != null) return inner;
        }
        return null;
    }
}
