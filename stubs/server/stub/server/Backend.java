// Stands in for the app server's data and rules: members, sessions, clubs, class schedule, bookings, messages.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Backend {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.of("Europe/Copenhagen");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?(?: (\\d\\d:\\d\\d))?");
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private static final int WEEKS = 3, SEAT_COLUMNS = 4;

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    static final class Member {
        JsonObject d;
        String id;
        final Set<String> read = new HashSet<>(), deleted = new HashSet<>(), devices = new LinkedHashSet<>();
        final List<JsonObject> favorites = new ArrayList<>();
    }

    static final class Cls {
        String id;
        JsonObject slot, activity, center;
        ZonedDateTime start, end;
        int othersBooked, othersWaiting;
    }

    static final class Booking {
        String id, seat;
        Member member;
        Cls cls;
        boolean tentative, waiting, showUp, staff;
    }

    private final JsonObject seed;
    private final Map<Integer, JsonObject> centers = new LinkedHashMap<>(), activities = new LinkedHashMap<>(),
            colors = new LinkedHashMap<>(), groups = new LinkedHashMap<>();
    private final Map<String, JsonObject> instructors = new LinkedHashMap<>(), machines = new LinkedHashMap<>(), countries = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>(), sessions = new HashMap<>();
    private final Map<String, Object[]> ssoTokens = new HashMap<>();
    private final Map<String, Instant> vendingSessions = new HashMap<>();
    private final Map<String, Cls> classes = new LinkedHashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private int seq = 1000;

    Backend(Path seedFile) throws IOException {
        seed = resolveDates(JsonParser.parseString(Files.readString(seedFile))).getAsJsonObject();
        index(seed, "centers", centers);
        index(seed, "activities", activities);
        index(seed, "colors", colors);
        index(seed, "activity_groups", groups);
        for (JsonElement e : seed.getAsJsonArray("instructors")) instructors.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("vending_machines")) machines.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("countries")) countries.put(str(e, "code"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(e.getAsJsonObject());
        JsonArray slots = seed.getAsJsonArray("slots");
        LocalDate monday = LocalDate.now(ZONE).with(DayOfWeek.MONDAY);
        for (int w = -WEEKS; w <= WEEKS; w++) {
            for (int i = 0; i < slots.size(); i++) {
                JsonObject s = slots.get(i).getAsJsonObject();
                Cls c = new Cls();
                LocalDate date = monday.plusWeeks(w).plusDays(num(s, "day") - 1);
                c.id = "C" + i + "-" + DateTimeFormatter.BASIC_ISO_DATE.format(date);
                c.slot = s;
                c.activity = activities.get(num(s, "activity"));
                c.center = centers.get(num(s, "center"));
                c.start = date.atTime(LocalTime.parse(str(s, "time"))).atZone(ZoneId.of(str(c.center, "time_zone")));
                c.end = c.start.plusMinutes(num(s, "minutes"));
                c.othersBooked = num(s, "booked");
                c.othersWaiting = num(s, "waiting");
                classes.put(c.id, c);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("members")) {
            Member m = new Member();
            m.d = e.getAsJsonObject();
            m.id = str(e, "id");
            members.put(m.id, m);
            if (m.d.has("access_token")) sessions.put(str(e, "access_token"), m);
            for (JsonElement f : m.d.getAsJsonArray("favorites")) {
                f.getAsJsonObject().addProperty("id", ++seq);
                m.favorites.add(f.getAsJsonObject());
            }
            for (JsonElement be : m.d.getAsJsonArray("bookings")) {
                JsonObject o = be.getAsJsonObject();
                Booking b = newBooking(m, classes.get("C" + num(o, "slot") + "-" + DateTimeFormatter.BASIC_ISO_DATE.format(
                        monday.plusWeeks(num(o, "week")).plusDays(num(slots.get(num(o, "slot")).getAsJsonObject(), "day") - 1))));
                b.seat = str(o, "seat");
                b.waiting = o.has("waiting") && o.get("waiting").getAsBoolean();
                b.showUp = o.has("show_up") && o.get("show_up").getAsBoolean();
                b.staff = o.has("staff") && o.get("staff").getAsBoolean();
            }
        }
    }

    // ---- sessions

    Member auth(String header) {
        if (header == null || !header.startsWith("Basic ")) throw new ApiError(401, "You are not logged in");
        String decoded;
        try {
            decoded = new String(java.util.Base64.getDecoder().decode(header.substring(6).trim()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(401, "Invalid credentials");
        }
        int colon = decoded.indexOf(':');
        Member m = colon < 0 ? null : sessions.get(decoded.substring(colon + 1));
        if (m == null || !str(m.d, "username").equalsIgnoreCase(decoded.substring(0, colon))) throw new ApiError(401, "Your session has expired");
        return m;
    }

    void revokeSessions(String username) {
        sessions.values().removeIf(m -> str(m.d, "username").equalsIgnoreCase(username));
    }

    Set<String> devices(String username) {
        return byUsername(username).devices;
    }

    JsonObject configuration() {
        return seed.getAsJsonObject("configuration").deepCopy();
    }

    void configure(String key, String value) {
        seed.getAsJsonObject("configuration").addProperty(key, value);
    }

    JsonObject login(JsonElement body, boolean includeConfiguration) {
        Member m = byUsername(str(body, "username"));
        if (m == null || !str(m.d, "password").equals(str(body, "password"))) throw new ApiError(401, "Wrong username or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, m);
        return obj("access_token", token, "username", str(m.d, "username"), "configuration", includeConfiguration ? configuration() : null);
    }

    JsonObject recoverPassword(String username) {
        if (username == null || username.isBlank()) throw new ApiError(400, "Please enter your username");
        Member m = byUsername(username.trim());
        if (m == null) throw new ApiError(404, "No member with the username " + username.trim());
        String email = str(m.d, "email");
        return obj("message", "We have sent a link to reset your password to " + email.charAt(0) + "***" + email.substring(email.indexOf('@')));
    }

    JsonObject ssoToken(Member m, JsonElement body) {
        if (!"WEB_SSO".equals(str(body, "usage"))) throw new ApiError(400, "Unsupported token usage");
        String token = UUID.randomUUID().toString().replace("-", "");
        ssoTokens.put(token, new Object[]{m, Instant.now().plusSeconds(3600)});
        return obj("access_token", token, "expires_in", 3600);
    }

    String ssoMemberName(String token) {
        Object[] t = token == null ? null : ssoTokens.get(token);
        if (t == null || Instant.now().isAfter((Instant) t[1])) return null;
        return fullName(((Member) t[0]).d);
    }

    private Member byUsername(String username) {
        return members.values().stream().filter(m -> str(m.d, "username").equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    // ---- member profile

    JsonObject user(Member m) {
        JsonObject d = m.d;
        JsonArray fields = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("editable")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.add("value", d.get(str(f, "name")));
            f.addProperty("isEditable", true);
            fields.add(f);
        }
        return obj("id", m.id, "first_name", str(d, "first_name"), "last_name", str(d, "last_name"), "full_name", fullName(d),
                "address", str(d, "address"), "zip_code", str(d, "zip_code"), "city", str(d, "city"), "email", str(d, "email"),
                "phone_number_mobile", str(d, "phone_number_mobile"), "phone_number_mobile_formatted", formatPhone(str(d, "phone_number_mobile"), str(d, "country_code")),
                "external_id", str(d, "external_id"), "country_code", str(d, "country_code"),
                "home_center", centerJson(centers.get(num(d, "home_center"))), "preferred_center_ids", d.get("preferred_center_ids"),
                "available_countries", list(d.getAsJsonArray("available_countries"), e -> country(e.getAsString())),
                "editable_user_fields", fields, "subscriptions", d.get("subscriptions"), "clipcards", clipCards(m, true));
    }

    JsonObject updateUser(Member m, JsonElement body) {
        if (body == null || !body.isJsonArray()) throw new ApiError(400, "Expected a list of fields");
        Map<String, String> changes = new LinkedHashMap<>();
        for (JsonElement e : body.getAsJsonArray()) {
            String key = str(e, "key"), value = str(e, "value") == null ? "" : str(e, "value").trim();
            JsonObject field = null;
            for (JsonElement f : m.d.getAsJsonArray("editable")) if (str(f, "name").equals(key)) field = f.getAsJsonObject();
            if (field == null) throw new ApiError(400, "The field " + key + " cannot be changed");
            if (value.isEmpty() && field.get("mandatory").getAsBoolean()) throw new ApiError(400, str(field, "title") + " is required");
            if (key.equals("email") && !value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid e-mail address");
            if (key.equals("phone_number_mobile") && !value.isEmpty()) {
                value = value.replaceAll("[\\s-]", "");
                if (!value.matches("\\+?\\d{8,15}")) throw new ApiError(400, "Please enter a valid mobile number");
            }
            changes.put(key, value);
        }
        changes.forEach(m.d::addProperty);
        return user(m);
    }

    private String formatPhone(String raw, String countryCode) {
        String dial = str(countries.get(countryCode), "dial");
        String local = raw.startsWith(dial) ? raw.substring(dial.length()) : raw;
        return raw.isEmpty() || local.startsWith("+") ? raw : dial + " " + local.replaceAll("(\\d\\d)(?=\\d)", "$1 ");
    }

    boolean preferredCenter(Member m, String centerId, boolean add) {
        int id = parseInt(centerId);
        if (!centers.containsKey(id)) throw new ApiError(404, "Unknown club " + centerId);
        JsonArray ids = m.d.getAsJsonArray("preferred_center_ids");
        boolean present = ids.contains(new JsonPrimitive(id));
        if (add && !present) ids.add(id);
        if (!add && !present) throw new ApiError(404, "The club is not one of your favourite clubs");
        if (!add) ids.remove(new JsonPrimitive(id));
        return true;
    }

    boolean device(Member m, JsonElement body, boolean register) {
        String token = str(body, "token");
        if (token == null || token.isBlank()) throw new ApiError(400, "Missing device token");
        if (register) m.devices.add(token); else m.devices.remove(token);
        return true;
    }

    int pictureColor(String id) {
        JsonObject p = instructors.containsKey(id) ? instructors.get(id) : members.containsKey(id) ? members.get(id).d : null;
        if (p == null) throw new ApiError(404, "No picture for " + id);
        return Integer.parseInt(str(p, "picture"), 16);
    }

    // ---- clubs and catalogue

    JsonArray centers(String countryCode) {
        return list(centers.values().stream().filter(c -> countryCode == null || countryCode.equalsIgnoreCase(str(c, "country_code")))
                .collect(Collectors.toList()), this::centerJson);
    }

    JsonArray countries() {
        return list(countries.keySet(), this::country);
    }

    JsonArray colors(String countryCode) {
        if (!countries.containsKey(countryCode.toUpperCase(Locale.ROOT))) throw new ApiError(404, "Unknown country " + countryCode);
        return list(colors.values().stream().filter(c -> c.getAsJsonArray("countries").contains(new JsonPrimitive(countryCode.toUpperCase(Locale.ROOT))))
                .collect(Collectors.toList()), c -> colorJson(num(c, "id")));
    }

    JsonArray activities(List<Integer> centerIds) {
        return list(activities.values().stream().filter(a -> centerIds == null || classes.values().stream().anyMatch(c ->
                c.activity == a && centerIds.contains(num(c.center, "id")))).collect(Collectors.toList()), this::activityJson);
    }

    JsonArray instructors(String omni, List<Integer> centerIds) {
        String needle = omni == null ? "" : omni.trim().toLowerCase(Locale.ROOT);
        return list(instructors.values().stream().filter(s -> fullName(s).toLowerCase(Locale.ROOT).contains(needle)
                && (centerIds.isEmpty() || centerIds.contains(num(s, "home_center")) || classes.values().stream().anyMatch(c ->
                str(c.slot, "instructor").equals(str(s, "id")) && centerIds.contains(num(c.center, "id"))))).collect(Collectors.toList()), s -> {
            JsonObject home = centers.get(num(s, "home_center"));
            return obj("id", str(s, "id"), "first_name", str(s, "first_name"), "last_name", str(s, "last_name"), "address", null, "zip_code", null,
                    "city", null, "county", null, "country_code", str(home, "country_code"), "phone_number_mobile_formatted",
                    formatPhone(str(s, "phone_number_mobile"), str(home, "country_code")), "phone_number_home_formatted", null,
                    "phone_number_home", null, "phone_number_mobile", str(s, "phone_number_mobile"), "email", str(s, "email"),
                    "home_center", centerJson(home), "is_staff", true, "editable_user_fields", new JsonArray());
        });
    }

    private JsonObject country(String code) {
        JsonObject c = countries.get(code);
        return obj("code", str(c, "code"), "name", str(c, "name"));
    }

    private JsonObject centerJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("hours");
        o.remove("images");
        JsonObject hours = new JsonObject();
        for (int d = 0; d < 7; d++) {
            JsonArray ranges = new JsonArray();
            for (String r : c.getAsJsonArray("hours").get(d).getAsString().split(",")) {
                if (!r.isBlank()) ranges.add(obj("date", null, "from", r.split("-")[0], "to", r.split("-")[1], "intervals", new JsonArray()));
            }
            hours.add(DAYS[d], ranges);
        }
        o.add("opening_hours", hours);
        o.add("media", G.toJsonTree(List.of(obj("id", "carousel", "google_panorama_id", null,
                "images", list(c.getAsJsonArray("images"), h -> obj("url", "{host}/img/" + h.getAsString() + ".png"))))));
        return o;
    }

    private JsonObject colorJson(int id) {
        JsonObject c = colors.get(id).deepCopy();
        c.remove("countries");
        return c;
    }

    private JsonObject activityJson(JsonObject a) {
        return obj("id", num(a, "id"), "type", "CLASS", "name", str(a, "name"), "description", str(a, "description"),
                "color", colorJson(num(a, "color")), "group", groups.get(num(a, "group")),
                "allowed_duration", obj("unit", "MINUTES", "durations", a.get("durations")), "headcount_manual_adjustment", false,
                "maximum_participants", num(a, "maximum_participants"), "maximum_waiting_list_participants", num(a, "maximum_waiting_list_participants"),
                "allow_recurring_booking", false, "allow_recurring_participation", false, "seat_booking_mandatory", a.get("seat_booking_mandatory"));
    }

    // ---- schedule and bookings

    JsonArray searchClasses(Map<String, List<String>> q) {
        List<Integer> centerIds = ints(q, "center_id"), groupIds = ints(q, "activity_group_id"), activityIds = ints(q, "activity_id"),
                days = ints(q, "day"), colorIds = ints(q, "color");
        List<String> instructorKeys = q.getOrDefault("instructor_key", List.of());
        String country = first(q, "country_code");
        LocalTime from = time(first(q, "time_from")), to = time(first(q, "time_to"));
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        return list(classes.values().stream().filter(c -> c.start.isAfter(now)
                && (country == null || country.isEmpty() || country.equalsIgnoreCase(str(c.center, "country_code")))
                && (centerIds.isEmpty() || centerIds.contains(num(c.center, "id")))
                && (groupIds.isEmpty() && activityIds.isEmpty() || groupIds.contains(num(c.activity, "group")) || activityIds.contains(num(c.activity, "id")))
                && (days.isEmpty() || days.contains(c.start.getDayOfWeek().getValue()))
                && (instructorKeys.isEmpty() || instructorKeys.contains(str(c.slot, "instructor")))
                && (colorIds.isEmpty() || colorIds.contains(num(c.activity, "color")))
                && (from == null || !c.start.toLocalTime().isBefore(from)) && (to == null || !c.start.toLocalTime().isAfter(to)))
                .sorted(Comparator.comparing(c -> c.start)).collect(Collectors.toList()), c -> classJson(c, false));
    }

    JsonObject activityClass(String id, boolean withSeats) {
        return classJson(cls(id), withSeats);
    }

    JsonArray bookings(Member m) {
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        return list(bookings.stream().filter(b -> b.member == m && !b.tentative && b.cls.end.isAfter(now))
                .sorted(Comparator.comparing(b -> b.cls.start)).collect(Collectors.toList()), this::bookingJson);
    }

    JsonObject book(Member m, String classId, String seat, boolean tentative) {
        Cls c = cls(classId);
        if (!c.start.isAfter(ZonedDateTime.now(ZONE))) throw new ApiError(400, "The class has already started");
        boolean seats = c.activity.get("seat_booking_mandatory").getAsBoolean();
        if (seat != null && !seats) throw new ApiError(400, "This class has no seat booking");
        Booking b = bookings.stream().filter(x -> x.member == m && x.cls == c).findFirst().orElse(null);
        if (b != null) {
            if (seat == null || b.waiting) throw new ApiError(400, "You are already booked on this class");
            checkSeat(c, seat, b);
            b.seat = seat;
            b.tentative = b.tentative && tentative;
            return bookingJson(b);
        }
        if (participants(c) < num(c.activity, "maximum_participants")) {
            if (seats && seat == null) throw new ApiError(400, "Please choose a seat to book this class");
            if (seat != null) checkSeat(c, seat, null);
            b = newBooking(m, c);
            b.seat = seat;
            b.tentative = tentative;
        } else if (seat == null && waiting(c) < num(c.activity, "maximum_waiting_list_participants")) {
            b = newBooking(m, c);
            b.waiting = true;
        } else {
            throw new ApiError(400, "The class is fully booked");
        }
        return bookingJson(b);
    }

    boolean cancelBooking(Member m, String id) {
        Booking b = bookings.stream().filter(x -> x.member == m && x.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Unknown booking " + id));
        if (!b.tentative && !b.cls.start.isAfter(ZonedDateTime.now(ZONE))) throw new ApiError(400, "The class has already started");
        bookings.remove(b);
        Cls c = b.cls;
        if (!b.waiting && participants(c) < num(c.activity, "maximum_participants")) {
            if (c.othersWaiting > 0) {
                c.othersWaiting--;
                c.othersBooked++;
            } else {
                bookings.stream().filter(x -> x.cls == c && x.waiting).findFirst().ifPresent(next -> {
                    Set<String> taken = takenSeats(c);
                    if (c.activity.get("seat_booking_mandatory").getAsBoolean()) {
                        for (int i = 1; next.seat == null; i++) if (!taken.contains(String.valueOf(i))) next.seat = String.valueOf(i);
                    }
                    next.waiting = false;
                });
            }
        }
        return true;
    }

    private Booking newBooking(Member m, Cls c) {
        Booking b = new Booking();
        b.id = "B" + ++seq;
        b.member = m;
        b.cls = c;
        bookings.add(b);
        return b;
    }

    private Cls cls(String id) {
        Cls c = classes.get(id);
        if (c == null) throw new ApiError(404, "Unknown class " + id);
        return c;
    }

    private int participants(Cls c) {
        return c.othersBooked + (int) bookings.stream().filter(b -> b.cls == c && !b.waiting).count();
    }

    private int waiting(Cls c) {
        return c.othersWaiting + (int) bookings.stream().filter(b -> b.cls == c && b.waiting).count();
    }

    /** Members keep their own seats; everybody else fills seats from the back. */
    private Set<String> takenSeats(Cls c) {
        Set<String> taken = new LinkedHashSet<>();
        for (Booking b : bookings) if (b.cls == c && !b.waiting && b.seat != null) taken.add(b.seat);
        int others = participants(c) - taken.size();
        for (int i = num(c.activity, "maximum_participants"); i >= 1 && others > 0; i--) if (taken.add(String.valueOf(i))) others--;
        return taken;
    }

    private void checkSeat(Cls c, String seat, Booking own) {
        int n = seat.matches("\\d+") ? Integer.parseInt(seat) : 0;
        if (n < 1 || n > num(c.activity, "maximum_participants")) throw new ApiError(400, "Unknown seat " + seat);
        if (takenSeats(c).contains(seat) && (own == null || !seat.equals(own.seat))) throw new ApiError(400, "Seat " + seat + " is already taken");
    }

    private JsonObject seatJson(String ref, boolean instructor, int index, boolean taken) {
        return obj("reference", ref, "position", instructor ? (SEAT_COLUMNS - 1) / 2f : (float) (index % SEAT_COLUMNS),
                "row", instructor ? 0f : (float) (1 + index / SEAT_COLUMNS), "type", instructor ? "INSTRUCTOR" : "SEAT",
                "availability_status", taken ? "BOOKED" : "VACANT");
    }

    private JsonObject classJson(Cls c, boolean withSeats) {
        int capacity = num(c.activity, "maximum_participants"), wl = num(c.activity, "maximum_waiting_list_participants");
        int p = participants(c), w = waiting(c);
        JsonArray seating = null;
        if (withSeats && c.activity.get("seat_booking_mandatory").getAsBoolean()) {
            Set<String> taken = takenSeats(c);
            seating = new JsonArray();
            seating.add(seatJson("I", true, 0, true));
            for (int i = 0; i < capacity; i++) seating.add(seatJson(String.valueOf(i + 1), false, i, taken.contains(String.valueOf(i + 1))));
        }
        return obj("id", c.id, "name", str(c.activity, "name"), "activity", activityJson(c.activity), "center", centerJson(c.center),
                "start", ISO.format(c.start), "end", ISO.format(c.end), "color", colorJson(num(c.activity, "color")),
                "availability_status", p == 0 ? "NONE_BOOKED" : p < capacity ? "PARTLY_BOOKED" : w < wl ? "OVER_BOOKED" : "FULLY_BOOKED",
                "on_waiting_list", w, "instructor_names", List.of(fullName(instructors.get(str(c.slot, "instructor")))),
                "class_capacity", capacity, "waiting_list_capacity", wl, "class_bookings", p, "class_openings", Math.max(0, capacity - p),
                "seating", seating, "description", str(c.activity, "description"));
    }

    private JsonObject bookingJson(Booking b) {
        int position = 0;
        if (b.waiting) {
            position = b.cls.othersWaiting + 1;
            for (Booking x : bookings) if (x.cls == b.cls && x.waiting && x != b) position++; else if (x == b) break;
        }
        JsonObject instructor = instructors.get(str(b.cls.slot, "instructor"));
        JsonObject seat = null;
        if (b.seat != null) seat = seatJson(b.seat, false, Integer.parseInt(b.seat) - 1, true);
        JsonObject participant = obj("id", b.member.id, "externalId", str(b.member.d, "external_id"), "first_name", str(b.member.d, "first_name"),
                "last_name", str(b.member.d, "last_name"), "new_in_activity_group", false);
        return obj("id", b.id, "type", b.staff ? "STAFFBOOKING" : "CLASS", "status", "BOOKED", "class", b.staff ? null : classJson(b.cls, false),
                "staff_booking", b.staff ? classJson(b.cls, false) : null, "course_booking", null,
                "waiting_list_position", position, "resources", new JsonArray(), "comment", null,
                "assigned_instructors", List.of(obj("person_id", str(instructor, "id"), "instructor_name", fullName(instructor),
                        "available_for_substitution", false, "available_for_substitution_time", null, "staff_usage_id", null)),
                "participations", List.of(obj("participation_id", "P" + b.id.substring(1), "state", b.tentative ? "TENTATIVE" : "BOOKED",
                        "showed_up", b.showUp, "participation_number", 1, "seat", seat, "participant", participant)));
    }

    // ---- favourite searches

    JsonArray favorites(Member m) {
        return list(m.favorites, this::searchJson);
    }

    JsonObject addFavorite(Member m, JsonElement body) {
        if (body == null || !body.isJsonObject()) throw new ApiError(400, "Expected a search");
        JsonObject f = body.getAsJsonObject().deepCopy();
        f.addProperty("id", ++seq);
        JsonObject result = searchJson(f);
        m.favorites.add(f);
        return result;
    }

    boolean deleteFavorite(Member m, String id) {
        if (!m.favorites.removeIf(f -> str(f, "id").equals(id))) throw new ApiError(404, "Unknown favourite search " + id);
        return true;
    }

    private JsonObject searchJson(JsonObject f) {
        JsonObject interval = f.has("time_interval") && f.get("time_interval").isJsonObject() ? f.getAsJsonObject("time_interval") : null;
        return obj("id", num(f, "id"), "centers", list(ids(f, "center_ids", centers), this::centerJson),
                "activities", list(ids(f, "activity_ids", activities), this::activityJson), "days", ids(f, "days", null),
                "activity_group_ids", ids(f, "activity_group_ids", null), "activity_groups", ids(f, "activity_group_ids", groups),
                "time_interval", interval == null ? null : obj("date", null, "from", str(interval, "from"), "to", str(interval, "to"), "intervals", new JsonArray()),
                "colors", list(ids(f, "color_ids", colors), c -> colorJson(num(c, "id"))), "country_code", str(f, "country_code"),
                "instructors", list(f.has("instructor_keys") && f.get("instructor_keys").isJsonArray() ? f.getAsJsonArray("instructor_keys") : new JsonArray(), k -> {
                    JsonObject s = instructors.get(k.getAsString());
                    if (s == null) throw new ApiError(400, "Unknown instructor " + k.getAsString());
                    return obj("id", str(s, "id"), "first_name", str(s, "first_name"), "last_name", str(s, "last_name"));
                }), "instructor_name", str(f, "instructor_name") == null ? "" : str(f, "instructor_name"), "duration", -1, "fromDate", null, "toDate", null);
    }

    /** The ids under key, or the objects they name in lookup (400 for an unknown id). */
    private static <T> List<T> ids(JsonObject f, String key, Map<Integer, T> lookup) {
        List<T> out = new ArrayList<>();
        if (!f.has(key) || !f.get(key).isJsonArray()) return out;
        for (JsonElement e : f.getAsJsonArray(key)) {
            @SuppressWarnings("unchecked") T v = lookup == null ? (T) Integer.valueOf(e.getAsInt()) : lookup.get(e.getAsInt());
            if (v == null) throw new ApiError(400, "Unknown id " + e.getAsInt() + " in " + key);
            out.add(v);
        }
        return out;
    }

    // ---- messages

    JsonArray messages(Member m, List<Integer> centerIds) {
        return list(messages.stream().filter(x -> visible(m, x) && (x.get("center").isJsonNull() || centerIds.contains(num(x, "center"))))
                .sorted(Comparator.comparing((JsonObject x) -> OffsetDateTime.parse(str(x, "sent_time"))).reversed()).collect(Collectors.toList()),
                x -> obj("id", str(x, "id"), "type", x.get("member").isJsonNull() ? "center" : "personal", "title", str(x, "title"),
                        "text", str(x, "text"), "is_read", m.read.contains(str(x, "id")), "important", x.get("important"),
                        "expire_time", x.get("expire_time"), "sent_time", str(x, "sent_time"), "reference", x.get("reference")));
    }

    boolean updateMessage(Member m, String id, JsonElement body, boolean delete) {
        JsonObject msg = messages.stream().filter(x -> str(x, "id").equals(id) && visible(m, x)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Unknown message " + id));
        if (delete) m.deleted.add(id);
        else if (body != null && body.isJsonObject() && body.getAsJsonObject().has("is_read") && !body.getAsJsonObject().get("is_read").getAsBoolean()) m.read.remove(id);
        else m.read.add(str(msg, "id"));
        return true;
    }

    private boolean visible(Member m, JsonObject x) {
        return (x.get("member").isJsonNull() || str(x, "member").equals(m.id)) && !m.deleted.contains(str(x, "id"))
                && (x.get("expire_time").isJsonNull() || OffsetDateTime.parse(str(x, "expire_time")).toInstant().isAfter(Instant.now()));
    }

    // ---- training, account, clip cards, vending

    JsonObject training(Member m) {
        List<JsonObject> sessions = new ArrayList<>();
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        for (Booking b : bookings) {
            if (b.member == m && !b.waiting && !b.tentative && b.cls.start.isBefore(now)) {
                sessions.add(obj("date", ISO.format(b.cls.start), "show_up", b.showUp, "center", centerJson(b.cls.center), "name", str(b.cls.activity, "name")));
            }
        }
        for (JsonElement v : m.d.getAsJsonArray("visits")) {
            sessions.add(obj("date", str(v, "date"), "show_up", true, "center", centerJson(centers.get(num(v.getAsJsonObject(), "center"))), "name", null));
        }
        sessions.sort(Comparator.comparing((JsonObject s) -> OffsetDateTime.parse(str(s, "date"))).reversed());
        Map<YearMonth, Integer> months = new TreeMap<>();
        Map<Integer, Integer> weeks = new TreeMap<>();
        Map<String, Integer> names = new TreeMap<>();
        for (JsonObject s : sessions) {
            if (!s.get("show_up").getAsBoolean()) continue;
            OffsetDateTime t = OffsetDateTime.parse(str(s, "date"));
            months.merge(YearMonth.from(t), 1, Integer::sum);
            weeks.merge(t.get(IsoFields.WEEK_BASED_YEAR) * 100 + t.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), 1, Integer::sum);
            if (!s.get("name").isJsonNull()) names.merge(str(s, "name"), 1, Integer::sum);
        }
        JsonArray monthly = list(months.entrySet(), e -> obj("year", e.getKey().getYear(), "month", e.getKey().getMonthValue(), "count", e.getValue()));
        JsonElement bestMonth = null, bestWeek = null;
        for (JsonElement e : monthly) if (bestMonth == null || num(e.getAsJsonObject(), "count") > num(bestMonth.getAsJsonObject(), "count")) bestMonth = e;
        int week = weeks.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0);
        if (week > 0) bestWeek = obj("year", week / 100, "month", week % 100, "count", weeks.get(week));
        return obj("summary", obj("most_active_month", bestMonth, "most_active_week", bestWeek, "monthly_counts", monthly,
                "most_popular_session", names.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null)),
                "sessions", sessions);
    }

    JsonObject accounts(Member m) {
        JsonObject a = m.d.getAsJsonObject("account");
        String currency = str(countries.get(str(m.d, "country_code")), "currency");
        return obj("accounts", List.of(obj("account_receivable_type", "cash", "balance", balance(a, "balance", currency),
                        "overdue_debt", balance(a, "overdue", currency), "payable_debt", balance(a, "payable", currency))),
                "consolidated_invoices", new JsonArray(), "total_payable_debt", balance(a, "payable", currency));
    }

    private static JsonObject balance(JsonObject account, String key, String currency) {
        float amount = account.get(key).getAsFloat();
        return obj("amount", amount, "formatted", String.format(Locale.ROOT, "%.2f %s", amount, currency));
    }

    JsonArray clipCards(Member m, boolean withUsages) {
        Instant now = Instant.now();
        return list(m.d.getAsJsonArray("clipcards"), e -> {
            JsonObject c = e.getAsJsonObject();
            int remaining = num(c, "initial") - c.getAsJsonArray("usages").size();
            return obj("name", str(c, "name"), "initial", num(c, "initial"), "remaining", remaining, "valid_from", str(c, "valid_from"),
                    "valid_to", str(c, "valid_to"), "is_finished", remaining <= 0 || OffsetDateTime.parse(str(c, "valid_to")).toInstant().isBefore(now),
                    "usages", !withUsages ? null : list(c.getAsJsonArray("usages"), u -> {
                        JsonObject o = u.getAsJsonObject().deepCopy();
                        o.add("center", centerJson(centers.get(num(o, "center"))));
                        return o;
                    }));
        });
    }

    JsonArray vendingMachines(Member m) {
        return list(machines.values().stream().filter(v -> myCenters(m).contains(num(v, "center"))).collect(Collectors.toList()),
                v -> obj("id", str(v, "id"), "name", str(v, "name"), "center", str(v, "center")));
    }

    JsonObject startVending(Member m, String machineId) {
        JsonObject v = machines.get(machineId);
        if (v == null) throw new ApiError(404, "Unknown vending machine " + machineId);
        if (!myCenters(m).contains(num(v, "center"))) throw new ApiError(403, "This vending machine is not in one of your clubs");
        if (Instant.now().isBefore(vendingSessions.getOrDefault(machineId, Instant.MIN))) throw new ApiError(409, "The vending machine is in use, try again in a minute");
        vendingSessions.put(machineId, Instant.now().plusSeconds(60));
        return obj("id", "VS" + ++seq, "machine_id", machineId, "status", "UNLOCKED", "expires_in", 60);
    }

    private Set<Integer> myCenters(Member m) {
        Set<Integer> ids = new HashSet<>();
        ids.add(num(m.d, "home_center"));
        for (JsonElement e : m.d.getAsJsonArray("preferred_center_ids")) ids.add(e.getAsInt());
        return ids;
    }

    // ---- helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static <T> JsonArray list(Iterable<T> items, java.util.function.Function<T, Object> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(G.toJsonTree(f.apply(t)));
        return a;
    }

    static String str(JsonElement o, String key) {
        JsonElement e = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static String fullName(JsonObject p) {
        return str(p, "first_name") + " " + str(p, "last_name");
    }

    static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static List<Integer> ints(Map<String, List<String>> q, String key) {
        List<Integer> out = new ArrayList<>();
        for (String v : q.getOrDefault(key, List.of())) out.add(parseInt(v));
        return out;
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a number: " + v);
        }
    }

    private static LocalTime time(String v) {
        try {
            return v == null || v.isEmpty() ? null : LocalTime.parse(v);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Not a time (HH:mm): " + v);
        }
    }

    private static void index(JsonObject seed, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    /** Seed strings "today", "today-3", "today+7 18:00" become ISO date-times in Copenhagen time. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(resolveDates(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = LocalDate.now(ZONE).plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                return new JsonPrimitive(ISO.format(day.atTime(m.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.parse(m.group(2))).atZone(ZONE)));
            }
        }
        return e;
    }
}
