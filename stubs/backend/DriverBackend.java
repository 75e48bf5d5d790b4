/*
 * Stand-in for the driver app's backend (not the real service): a small HTTP server on a free
 * loopback port that serves what the app's startup and login call, with real in-memory state.
 * Driver accounts (phone + password) are given at start; a login with the right password issues a
 * one-time nonce (the account web page's answer), the nonce is exchanged for a session token, and
 * every call behind login must carry that token (cookie SPC_B_EC or shopee_tob_token, or header
 * X-Token). A wrong
 * password is refused. The app is pointed at it through the system property foody.url_mock.
 *
 * Run: java backend.DriverBackend [PHONE:PASSWORD ...]  (prints the base URL it listens on)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DriverBackend {

    /** The system property the app reads its API base URL from. */
    public static final String URL_PROPERTY = "foody.url_mock";

    private static final Gson GSON = new Gson();

    /** The pop scenes (PopConfig.popName) that answer an order event or the driver's own tap. */
    private static final String[] UNLIMITED_POPS = {
        "AssignOrderDialog", "AutoAcceptOrderDialog", "CancelOrderDialog", "EditOrderDialog",
        "OrderCompleteDialog", "OrderStackCancel", "IncomeSummaryFeeDetailDialog", "ConfirmDialog",
        "DatePickerDialog", "WheelDatePickerDialog", "ActionSheetDialog", "JsBridge",
        "NoConnectionDialog", "ChatUrlNavigationDialog", "HubSlotSummary",
    };

    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Integer> uids = new ConcurrentHashMap<>();
    private final Map<String, String> nonces = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String updatedTime =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    private DriverBackend(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port with the given accounts ("phone:password"). */
    public static DriverBackend start(String... accounts) throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        DriverBackend backend = new DriverBackend(http);
        for (String account : accounts) {
            int colon = account.indexOf(':');
            backend.addDriver(account.substring(0, colon), account.substring(colon + 1));
        }
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    public void addDriver(String phone, String password) {
        passwords.put(phone, password);
        uids.putIfAbsent(phone, 100000 + uids.size() + 1);
    }

    boolean hasDriver(String phone) {
        return passwords.containsKey(phone);
    }

    boolean checkPassword(String phone, String password) {
        return password != null && password.equals(passwords.get(phone));
    }

    /** The base URL the app's API calls go to, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (tracking.handle(exchange)) return;
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> params = params(exchange);
        JsonObject reply;
        try {
            reply = route(path, params, exchange);
        } catch (RuntimeException e) {
            reply = error(400, e.toString());
        }
        if (reply == null) {
            reply = error(404, "no such endpoint: " + path);
        }
        int status = reply.has("http_status") ? reply.remove("http_status").getAsInt() : 200;
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String path, Map<String, String> params, HttpExchange exchange) {
        switch (path) {
            case "api/v5/meta/get_update_time": {
                JsonObject data = new JsonObject();
                data.addProperty("update_time", updatedTime);
                return ok(data);
            }
            case "api/v5/meta/get_metadata_v2": {
                JsonObject data = new JsonObject();
                data.addProperty("updated_time", updatedTime);
                data.add("cities", drivers.cities());
                return ok(data);
            }
            case "api/driver/configs": {
                // The app parses data as a JSON string of its global config.
                JsonObject config = new JsonObject();
                JsonObject login = new JsonObject();
                login.addProperty("login_page_url_prefix", url() + "tob/");
                config.add("login", login);
                config.addProperty("login_page_url_prefix", url() + "tob/");
                // The consents the driver reads are pages of this host, which the web pages may load.
                JsonObject consent = new JsonObject();
                consent.addProperty("consent_food", url() + "consents/terms-of-service");
                consent.addProperty("consent_privacy_policy", url() + "consents/privacy-policy");
                config.add("consent", consent);
                config.add("hybrid_hosts", GSON.toJsonTree(new String[] {java.net.URI.create(url()).getHost()}));
                // The pops that answer an order event or the driver's own tap come each time (no
                // frequency limit); reminders and announcements keep the app's own limits.
                JsonArray pops = new JsonArray();
                for (String scene : UNLIMITED_POPS) {
                    JsonObject pop = new JsonObject();
                    pop.addProperty("popName", scene);
                    pop.addProperty("isFrequencyLimit", false);
                    pops.add(pop);
                }
                config.add("pop_config_list", pops);
                JsonObject reply = ok(null);
                reply.addProperty("data", config.toString());
                return reply;
            }
            case "api/driver/timestamp": {
                JsonObject data = new JsonObject();
                data.addProperty("timestamp", System.currentTimeMillis());
                return ok(data);
            }
            case "tob/api/login": {
                String phone = params.get("phone");
                String password = passwords.get(phone);
                if (password == null || !password.equals(params.get("password"))) {
                    return error(401, "wrong phone number or password");
                }
                String nonce = newSecret();
                nonces.put(nonce, phone);
                JsonObject data = new JsonObject();
                data.addProperty("nonce", nonce);
                return ok(data);
            }
            case "tob/api/token_login": {
                String phone = params.get("nonce") == null ? null : nonces.remove(params.get("nonce"));
                if (phone == null) {
                    return error(401, "invalid or used nonce");
                }
                return tokenReply(phone, exchange);
            }
            case "api/v4/abtest/traffic/get_client_experiments":
                return experiments.fetch(params.getOrDefault("device_id", ""));
            default: {
                JsonObject reply = registrations.route(path, params);
                if (reply != null) {
                    return reply;
                }
                break;
            }
        }
        // Everything below needs a session token.
        String phone = tokens.get(token(exchange));
        if (phone == null) {
            return error(401, "login required");
        }
        switch (path) {
            case "api/v4/client/refresh":
                tokens.remove(token(exchange));
                return tokenReply(phone, exchange);
            case "api/driver/devices":
            case "api/driver/device":
                devices.put(phone, GSON.toJsonTree(params).getAsJsonObject());
                return ok(null);
            case "api/v5/driver/get_profile": {
                JsonObject profile = new JsonObject();
                profile.addProperty("uid", uids.get(phone));
                profile.addProperty("shopee_uid", uids.get(phone));
                profile.addProperty("phone", phone);
                profile.addProperty("name", drivers.of(phone).name);
                profile.addProperty("is_online", drivers.of(phone).workStatus == Drivers.CHECKED_IN);
                // The driver's area is the city the metadata lists it as.
                profile.addProperty("city_id", Long.parseLong(drivers.of(phone).areaId));
                return ok(profile);
            }
            case "tob/api/logout":
                tokens.remove(token(exchange));
                return ok(null);
            case "api/driver/password/status": {
                JsonObject data = new JsonObject();
                data.addProperty("has_password", hasDriver(phone));
                return ok(data);
            }
            case "api/driver/password": {
                // The login password: set as it comes the first time, changed only with the current one.
                String newPassword = params.get("new_password");
                if (newPassword == null || newPassword.isEmpty()) {
                    return error(400, "new password missing");
                }
                if (passwords.containsKey(phone) && !passwords.get(phone).equals(params.get("current_password"))) {
                    return error(403, "wrong password");
                }
                passwords.put(phone, newPassword);
                return ok(null);
            }
            default: {
                JsonObject reply = drivers.route(path, params, phone);
                if (reply == null) {
                    reply = popups.route(path, params);
                }
                if (reply == null) reply = ConversationBackend.of(this).route(path, params, phone, uids.get(phone));
                if (reply == null) reply = ApplicantBackend.of(this).route(path, phone);
                reply = reply != null ? reply : orders.route(path, params, phone);
                if (reply == null) reply = DriverAccountBackend.of(this).route(path, params, phone);
                if (reply == null) reply = RestaurantBackend.of(this).route(path, params);
                if (reply == null) reply = AirPayPhoneBackend.of(this).route(path, params, phone);
                if (reply == null) reply = WalletTopUpBackend.of(this).route(path, params, phone);
                if (reply == null) reply = OrderReportsBackend.of(this).route(path, params, phone);
                if (reply == null) reply = PickUpTimeBackend.of(this).route(path, params, phone);
                if (reply == null) reply = ProfileInfoBackend.of(this).route(path, params, phone);
                if (reply == null) reply = IncomeReportsBackend.of(this).route(path, params, phone);
                if (reply == null) reply = CheckInBackend.of(this).route(path, params, phone);
                if (reply == null) reply = UnlockAccountBackend.of(this).route(path, params, phone);
                if (reply == null) reply = MultiOrderBackend.of(this).route(path, params, phone);
                if (reply == null) reply = QuitWorkBackend.of(this).route(path, params, phone);
                if (reply == null) reply = GroupOrderBackend.of(this).route(path, params, phone);
                if (reply == null) reply = VehicleBackend.of(this).route(path, params, phone);
                if (reply == null) reply = FileUploadBackend.of(this).route(path, params);
                if (reply == null) reply = HelpCenterBackend.of(this).route(path, phone);
                if (reply == null) reply = IncomeBackend.of(this).route(path, params, phone);
                if (reply == null) reply = BenefitBackend.of(this).route(path, params, phone);
                if (reply == null) reply = WalletBackend.of(this).route(path, params, phone);
                return reply != null ? reply : contracts.route(path, params, phone);
            }
        }
    }

    // ---- A/B experiments: each experiment point splits devices among its groups. ----

    /** The experiments this backend runs; the app's A/B SDK fetches a device's groups. */
    public final TrackingBackend tracking = new TrackingBackend();
    public final Experiments experiments = new Experiments();

    public final class Experiments {
        private final Map<String, long[]> groupsByPoint = new ConcurrentHashMap<>();
        private volatile long version;

        /** Runs an experiment at a point, splitting devices among the given groups. */
        public synchronized void add(String pointId, long... groupIds) {
            groupsByPoint.put(pointId, groupIds.clone());
            version++;
        }

        /** The group a device falls in at a point (the same on every fetch), or -1 when none runs. */
        public long groupOf(String pointId, String deviceId) {
            long[] groups = groupsByPoint.get(pointId);
            return groups == null ? -1 : groups[Math.floorMod(deviceId.hashCode(), groups.length)];
        }

        JsonObject fetch(String deviceId) {
            JsonObject reply = new JsonObject();
            JsonArray data = new JsonArray();
            reply.add("data", data);
            if (deviceId.isEmpty()) {
                reply.addProperty("error", "1");
                reply.addProperty("error_msg", "device_id required");
                return reply;
            }
            JsonArray points = new JsonArray();
            for (String pointId : groupsByPoint.keySet()) {
                JsonObject point = new JsonObject();
                point.addProperty("point_id", pointId);
                JsonArray groupIds = new JsonArray();
                groupIds.add(groupOf(pointId, deviceId));
                point.add("group_ids", groupIds);
                points.add(point);
            }
            JsonObject item = new JsonObject();
            item.addProperty("dimension", "deviceId");
            item.addProperty("dimension_value", deviceId);
            item.addProperty("version", version);
            item.add("point_infos", points);
            data.add(item);
            reply.addProperty("error", "0");
            return reply;
        }
    }

    // ---- Driver profile and work status: what the start, log-in and main screen read. ----

    /** Each driver's profile, area, work status (checked in or out) and accept mode. */
    public final Drivers drivers = new Drivers();

    public final class Drivers {
        /** work_status: 2 while checked in, 1 while checked out. */
        public static final int CHECKED_OUT = 1;
        public static final int CHECKED_IN = 2;
        /** employment_status of a driver who may work. */
        public static final int EMPLOYED = 1;

        private final Map<String, Driver> byPhone = new ConcurrentHashMap<>();
        private final Map<String, Area> areas = new ConcurrentHashMap<>();

        /** The area new drivers work in. */
        public final String defaultAreaId = "1";

        Drivers() {
            Area area = new Area(defaultAreaId, "Area " + defaultAreaId, "Asia/Ho_Chi_Minh");
            area.districts.put(101L, "District 1");
            area.districts.put(103L, "District 3");
            areas.put(defaultAreaId, area);
        }

        /** A driver's state; created checked out, in manual accept mode, in the default area. */
        public Driver of(String phone) {
            return byPhone.computeIfAbsent(phone, p -> new Driver(p, defaultAreaId));
        }

        public Area area(String areaId) {
            return areas.get(areaId);
        }

        /** The areas as the metadata's cities (the areas deliver), each with its districts. */
        com.google.gson.JsonArray cities() {
            com.google.gson.JsonArray cities = new com.google.gson.JsonArray();
            areas.values().forEach(area -> {
                JsonObject city = new JsonObject();
                city.addProperty("id", Long.parseLong(area.id));
                city.addProperty("name", area.name);
                city.addProperty("is_has_delivery", true);
                com.google.gson.JsonArray districts = new com.google.gson.JsonArray();
                area.districts.forEach((id, name) -> {
                    JsonObject district = new JsonObject();
                    district.addProperty("id", id);
                    district.addProperty("name", name);
                    districts.add(district);
                });
                city.add("districts", districts);
                cities.add(city);
            });
            return cities;
        }

        JsonObject route(String path, Map<String, String> params, String phone) {
            Driver driver = of(phone);
            switch (path) {
                case "api/driver/profile":
                    return ok(driver.profileResponse());
                case "api/driver/status":
                    return ok(driver.status());
                case "api/driver/status/-/action/check-in":
                    synchronized (driver) {
                        if (driver.employmentStatus != EMPLOYED) {
                            return error(403, "driver may not check in");
                        }
                        driver.workStatus = CHECKED_IN;
                    }
                    return ok(null);
                case "api/driver/status/-/action/check-out":
                case "api/driver/vn/status/-/action/check-out":
                    synchronized (driver) {
                        driver.workStatus = CHECKED_OUT;
                        driver.lastCheckOutReason = Integer.parseInt(params.getOrDefault("check_out_reason", "0"));
                    }
                    return ok(null);
                case "api/driver/auto-accept": {
                    JsonObject data = new JsonObject();
                    data.addProperty("auto_accept_enable", driver.autoAccept ? 1 : 0);
                    return ok(data);
                }
                case "api/driver/status/-/action/auto-take":
                    driver.autoAccept = true;
                    return ok(null);
                case "api/driver/status/-/action/manual-take":
                    driver.autoAccept = false;
                    return ok(null);
                case "api/driver/metadata": {
                    // No check-in restriction on record: whitelist records are listed, none held.
                    JsonObject restriction = new JsonObject();
                    restriction.add("whitelist_records", GSON.toJsonTree(new Object[0]));
                    JsonObject data = new JsonObject();
                    data.add("driver", restriction);
                    return ok(data);
                }
                case "api/driver/selfie":
                    synchronized (driver) {
                        driver.selfiePhoto = params.get("today_ic_held_photo");
                        driver.lastSelfieMillis = System.currentTimeMillis();
                    }
                    return ok(null);
                case "api/driver/consents/reply-status": {
                    com.google.gson.JsonArray replies = new com.google.gson.JsonArray();
                    driver.consentReplies.values().forEach(replies::add);
                    JsonObject data = new JsonObject();
                    data.add("reply_list", replies);
                    return ok(data);
                }
                case "api/driver/consents/-/action/agree":
                case "api/driver/consents/-/action/reject": {
                    String consentId = params.getOrDefault("consent_id", "");
                    if (consentId.isEmpty()) {
                        return error(400, "consent_id required");
                    }
                    // 1: agreed, 2: rejected; a later reply replaces the earlier one.
                    JsonObject reply = new JsonObject();
                    reply.addProperty("consent_id", consentId);
                    reply.addProperty("reply_status", path.endsWith("agree") ? 1 : 2);
                    reply.addProperty("reply_time", System.currentTimeMillis() / 1000);
                    driver.consentReplies.put(consentId, reply);
                    return ok(null);
                }
                case "api/driver/v2/location":
                case "api/driver/location/history":
                case "tr/v5/realtime":
                case "tr/v5/location": {
                    // The driver's track: each report's locations, kept in the order they came.
                    com.google.gson.JsonArray locations = JsonParser.parseString(
                            params.getOrDefault("locations", "[]")).getAsJsonArray();
                    locations.forEach(location -> driver.track.add(location.getAsJsonObject()));
                    return ok(null);
                }
                case "api/driver/tier-level-configs": {
                    Area area = areas.get(params.getOrDefault("area_id", ""));
                    if (area == null) {
                        return error(404, "no such area");
                    }
                    com.google.gson.JsonArray asked = JsonParser.parseString(
                            params.getOrDefault("driver_tier_levels", "[]")).getAsJsonArray();
                    com.google.gson.JsonArray levels = new com.google.gson.JsonArray();
                    asked.forEach(level -> {
                        JsonObject found = area.tierLevels.get(level.getAsLong());
                        if (found != null) {
                            levels.add(found);
                        }
                    });
                    JsonObject data = new JsonObject();
                    data.add("tier_levels", levels);
                    return ok(data);
                }
                default:
                    break;
            }
            java.util.regex.Matcher areaPath =
                    java.util.regex.Pattern.compile("api/driver/areas/([^/]+)/(selfie|show-tier)").matcher(path);
            if (!areaPath.matches()) {
                return null;
            }
            Area area = areas.get(areaPath.group(1));
            if (area == null) {
                return error(404, "no such area");
            }
            JsonObject data = new JsonObject();
            if (areaPath.group(2).equals("show-tier")) {
                data.addProperty("has_driver_tier_entrance", !area.tierLevels.isEmpty());
            } else {
                // A selfie is next due a day after the last one (epoch millis; 0: due now).
                data.addProperty("is_selfie_enabled", area.selfieEnabled ? 1 : 0);
                data.addProperty("is_need_kyc_next", 0);
                data.addProperty("next_selfie_time", String.valueOf(
                        driver.lastSelfieMillis == 0 ? 0 : driver.lastSelfieMillis + 24L * 3600 * 1000));
            }
            return ok(data);
        }
    }

    public final class Driver {
        public final String phone;
        public final String name;
        public final String areaId;
        public volatile int workStatus = Drivers.CHECKED_OUT;
        public volatile int employmentStatus = Drivers.EMPLOYED;
        public volatile boolean autoAccept;
        public volatile int lastCheckOutReason;
        public volatile String selfiePhoto;
        public volatile long lastSelfieMillis;
        /** Every location the app reported for the driver, oldest first. */
        public final java.util.List<JsonObject> track = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The driver's reply to each consent, by consent id. */
        public final Map<String, JsonObject> consentReplies = new ConcurrentHashMap<>();

        Driver(String phone, String areaId) {
            this.phone = phone;
            this.name = "Driver " + phone;
            this.areaId = areaId;
        }

        /** The profile and area, as the app's profile call reads them. */
        JsonObject profileResponse() {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", String.valueOf(uids.get(phone)));
            profile.addProperty("full_name", name);
            profile.addProperty("profile_photo", "");
            profile.addProperty("phone", phone);
            profile.addProperty("email", "");
            profile.addProperty("state", "");
            profile.addProperty("city", "");
            profile.addProperty("vehicle_plate_no", "");
            profile.addProperty("bank_account", "");
            profile.addProperty("emergency_contact_phone", "");
            profile.addProperty("area_id", areaId);
            profile.addProperty("shopee_account_username", "");
            profile.addProperty("employment_status", employmentStatus);
            JsonObject data = new JsonObject();
            data.add("profile", profile);
            data.add("area", drivers.area(areaId).toJson());
            return data;
        }

        /** The work status: checked in or out, employment and accept mode (1 on, 2 off). */
        JsonObject status() {
            JsonObject status = new JsonObject();
            status.addProperty("id", uids.get(phone));
            status.addProperty("work_status", workStatus);
            status.addProperty("employment_status", employmentStatus);
            status.addProperty("auto_take_enabled", autoAccept ? 1 : 2);
            return status;
        }
    }

    public static final class Area {
        public final String id;
        public final String name;
        public final String timezone;
        public volatile boolean selfieEnabled;
        /** The area's districts by id, in id order (the metadata lists them with its city). */
        public final Map<Long, String> districts = new java.util.concurrent.ConcurrentSkipListMap<>();
        /** The tier levels the area offers, by level; none means the area shows no tier entrance. */
        public final Map<Long, JsonObject> tierLevels = new ConcurrentHashMap<>();

        Area(String id, String name, String timezone) {
            this.id = id;
            this.name = name;
            this.timezone = timezone;
        }

        public void addTierLevel(long level, String name) {
            JsonObject tier = new JsonObject();
            tier.addProperty("level", level);
            tier.addProperty("name", name);
            tierLevels.put(level, tier);
        }

        JsonObject toJson() {
            JsonObject area = new JsonObject();
            area.addProperty("id", id);
            area.addProperty("area_name", name);
            area.addProperty("area_status", 1);
            area.addProperty("timezone", timezone);
            return area;
        }
    }

    // ---- end of driver profile and work status ----

    // ---- Announcements: the popups the main screen shows, newest first by priority. ----

    /** The published announcements every driver sees. */
    public final Popups popups = new Popups();

    public final class Popups {
        private final java.util.List<JsonObject> cards = new java.util.concurrent.CopyOnWriteArrayList<>();
        private final java.util.concurrent.atomic.AtomicLong nextId = new java.util.concurrent.atomic.AtomicLong(1);

        /** Publishes an announcement; returns its id. */
        public long publish(String title, String description, int priority, String link) {
            JsonObject card = new JsonObject();
            long id = nextId.getAndIncrement();
            card.addProperty("id", id);
            card.addProperty("title", title);
            card.addProperty("description", description);
            card.addProperty("priority", priority);
            card.addProperty("link", link);
            card.addProperty("create_time", System.currentTimeMillis() / 1000);
            cards.add(card);
            return id;
        }

        JsonObject route(String path, Map<String, String> params) {
            if (!path.equals("api/driver/popups")) {
                return null;
            }
            int pageNum = Integer.parseInt(params.getOrDefault("page_num", "1"));
            int pageSize = Integer.parseInt(params.getOrDefault("page_size", "10"));
            if (pageNum < 1 || pageSize < 1) {
                return error(400, "page_num and page_size start at 1");
            }
            java.util.List<JsonObject> sorted = new java.util.ArrayList<>(cards);
            sorted.sort(java.util.Comparator
                    .comparingInt((JsonObject c) -> c.get("priority").getAsInt()).reversed()
                    .thenComparing(c -> -c.get("id").getAsLong()));
            int from = Math.min((pageNum - 1) * pageSize, sorted.size());
            int to = Math.min(from + pageSize, sorted.size());
            com.google.gson.JsonArray page = new com.google.gson.JsonArray();
            sorted.subList(from, to).forEach(page::add);
            JsonObject data = new JsonObject();
            data.add("content_cards", page);
            data.addProperty("has_more", to < sorted.size());
            return ok(data);
        }
    }

    // ---- end of announcements ----

    // ---- Orders and work: assignments offered to a driver, taken or declined. ----

    /** The order assignments this backend holds; the push stand-in carries each offer to the app. */
    public final Orders orders = new Orders();

    public final class Orders {
        private final Map<String, JsonObject> byAssignment = new ConcurrentHashMap<>();

        /**
         * Offers a delivery to a driver for a minute; returns the push body (channel 1, the food
         * single assignment: the take token, its deadline in ms, and the delivery's summary). A
         * driver in auto-accept mode has it taken at once: the body says so and names the
         * driver's delivery order.
         */
        public JsonObject offer(String phone, String deliveryOrderId, String orderId, String storeId) {
            boolean autoTake = drivers.of(phone).autoAccept;
            JsonObject assignment = new JsonObject();
            assignment.addProperty("assignment_id", newSecret().substring(0, 12));
            assignment.addProperty("token", newSecret());
            assignment.addProperty("delivery_order_id", deliveryOrderId);
            assignment.addProperty("order_id", orderId);
            assignment.addProperty("store_id", storeId);
            assignment.addProperty("service_type", 1);
            assignment.addProperty("phone", phone);
            assignment.addProperty("state", autoTake ? "taken" : "offered");
            if (autoTake) {
                joinDriverOrder(assignment);
            }
            byAssignment.put(assignment.get("assignment_id").getAsString(), assignment);
            long takeDuration = 60_000L;
            JsonObject summary = new JsonObject();
            summary.addProperty("delivery_order_id", deliveryOrderId);
            summary.addProperty("order_id", orderId);
            summary.addProperty("store_id", storeId);
            JsonObject store = new JsonObject();
            store.addProperty("name", "Store " + storeId);
            store.add("location", new JsonObject());
            summary.add("store", store);
            JsonObject push = new JsonObject();
            push.addProperty("assign_type", 1);
            push.addProperty("token", assignment.get("token").getAsString());
            push.addProperty("take_duration", takeDuration);
            push.addProperty("take_end_time", String.valueOf(System.currentTimeMillis() + takeDuration));
            push.addProperty("auto_take_enabled", autoTake ? 1 : 0);
            push.add("delivery_summary", summary);
            if (autoTake) {
                JsonObject driverOrder = new JsonObject();
                driverOrder.addProperty("id", assignment.get("driver_order_id").getAsString());
                push.add("driver_delivery_order", driverOrder);
            }
            return push;
        }

        /**
         * A delivery the driver takes joins the driver's delivery order while another of theirs is
         * still under way (a stack); otherwise it starts one, named after itself.
         */
        private void joinDriverOrder(JsonObject assignment) {
            String phone = assignment.get("phone").getAsString();
            String driverOrderId = byAssignment.values().stream()
                    .filter(a -> a != assignment && a.get("phone").getAsString().equals(phone)
                            && a.get("state").getAsString().equals("taken") && a.has("driver_order_id"))
                    .map(a -> a.get("driver_order_id").getAsString())
                    .findFirst().orElse("D" + assignment.get("delivery_order_id").getAsString());
            assignment.addProperty("driver_order_id", driverOrderId);
        }

        /**
         * A driver's delivery order as the pushes carry it: its deliveries in all, completed and
         * cancelled, what the completed ones earned, and its status (100 while one is under way,
         * else 200 when one was completed, else 300: cancelled as a whole).
         */
        private JsonObject driverOrder(String driverOrderId) {
            java.util.List<JsonObject> deliveries = byAssignment.values().stream()
                    .filter(a -> a.has("driver_order_id") && a.get("driver_order_id").getAsString().equals(driverOrderId))
                    .collect(java.util.stream.Collectors.toList());
            long ongoing = deliveries.stream().filter(a -> a.get("state").getAsString().equals("taken")).count();
            long completed = deliveries.stream().filter(a -> a.get("state").getAsString().equals("completed")).count();
            long cancelled = deliveries.stream().filter(a -> a.get("state").getAsString().equals("cancelled")).count();
            long earned = deliveries.stream().filter(a -> a.has("shipping_fee"))
                    .mapToLong(a -> a.get("shipping_fee").getAsLong()).sum();
            JsonObject driverOrder = new JsonObject();
            driverOrder.addProperty("id", driverOrderId);
            driverOrder.addProperty("driver_delivery_status", ongoing > 0 ? 100 : completed > 0 ? 200 : 300);
            driverOrder.addProperty("total_num", deliveries.size());
            driverOrder.addProperty("complete_num", completed);
            driverOrder.addProperty("cancel_num", cancelled);
            driverOrder.addProperty("total_shipping_fee", String.valueOf(earned));
            return driverOrder;
        }

        /** Ends a taken delivery (completed or cancelled), once; null when it is not taken. */
        private JsonObject end(String deliveryOrderId, String to) {
            JsonObject assignment = byDelivery(deliveryOrderId);
            if (assignment == null) {
                return null;
            }
            synchronized (assignment) {
                if (!assignment.get("state").getAsString().equals("taken")) {
                    return null;
                }
                assignment.addProperty("state", to);
            }
            return assignment;
        }

        /**
         * Completes a taken delivery, which earns its shipping fee; returns the push body (channel
         * 13, the order complete: the fee, the service type and the driver's delivery order as it
         * now stands), or null when the delivery is not taken.
         */
        public JsonObject complete(String deliveryOrderId, long shippingFee) {
            JsonObject assignment = end(deliveryOrderId, "completed");
            if (assignment == null) {
                return null;
            }
            assignment.addProperty("shipping_fee", shippingFee);
            JsonObject push = new JsonObject();
            push.addProperty("shipping_fee_income", String.valueOf(shippingFee));
            push.addProperty("service_type", assignment.get("service_type").getAsInt());
            push.add("driver_delivery_order", driverOrder(assignment.get("driver_order_id").getAsString()));
            return push;
        }

        /**
         * Cancels a taken delivery; returns the push body (channel 18, the order cancel: the
         * cancelled delivery with its reason and source, and the driver's delivery order as it now
         * stands: cancelled as a whole, status 300, unless others of its deliveries are under way
         * or were completed), or null when the delivery is not taken.
         */
        public JsonObject cancel(String deliveryOrderId, int reason) {
            JsonObject assignment = end(deliveryOrderId, "cancelled");
            if (assignment == null) {
                return null;
            }
            JsonObject delivery = new JsonObject();
            delivery.addProperty("id", deliveryOrderId);
            delivery.addProperty("order_id", assignment.get("order_id").getAsString());
            delivery.addProperty("store_id", assignment.get("store_id").getAsString());
            delivery.addProperty("pickup_seq", 1);
            delivery.addProperty("service_type", assignment.get("service_type").getAsString());
            delivery.addProperty("cancel_reason", reason);
            // 1: cancelled by the platform (3 would be the driver's own cancel).
            delivery.addProperty("cancel_source", 1);
            JsonObject push = new JsonObject();
            push.add("canceled_delivery", delivery);
            push.add("driver_delivery_order", driverOrder(assignment.get("driver_order_id").getAsString()));
            return push;
        }

        /**
         * The merchant has a taken delivery ready under its pickup number; returns the push body
         * (channel 7, the order ready: the delivery, its order with the pickup number, and its
         * store), or null when the delivery is not taken.
         */
        public JsonObject ready(String deliveryOrderId, int pickupSeq) {
            JsonObject assignment = byDelivery(deliveryOrderId);
            if (assignment == null || !assignment.get("state").getAsString().equals("taken")) {
                return null;
            }
            JsonObject delivery = new JsonObject();
            delivery.addProperty("id", deliveryOrderId);
            JsonObject order = new JsonObject();
            order.addProperty("id", assignment.get("order_id").getAsString());
            order.addProperty("pickup_seq", pickupSeq);
            JsonObject store = new JsonObject();
            store.addProperty("id", assignment.get("store_id").getAsString());
            JsonObject push = new JsonObject();
            push.add("delivery_order", delivery);
            push.add("order", order);
            push.add("store", store);
            return push;
        }

        /**
         * Sums up a driver's ended hub slot; returns the push body (channel 19, the slot income
         * summary: the hub, the slot's date (yyyyMMdd) and interval (seconds of the day), and the
         * income in its parts and in total).
         */
        public JsonObject hubSlotSummary(String phone, String hubName, String slotId, int slotDate,
                int intervalStart, int intervalEnd, long shippingFee, long additionalIncome, long hubBonus) {
            JsonObject summary = new JsonObject();
            summary.addProperty("hub_name", hubName);
            summary.addProperty("slot_income_summary_id", newSecret().substring(0, 12));
            summary.addProperty("driver_id", String.valueOf(uids.get(phone)));
            summary.addProperty("slot_id", slotId);
            summary.addProperty("slot_date", slotDate);
            summary.addProperty("interval_start", intervalStart);
            summary.addProperty("interval_end", intervalEnd);
            summary.addProperty("total_income", String.valueOf(shippingFee + additionalIncome + hubBonus));
            summary.addProperty("hub_shipping_fee_income", String.valueOf(shippingFee));
            summary.addProperty("additional_income", String.valueOf(additionalIncome));
            summary.addProperty("hub_bonus_income", String.valueOf(hubBonus));
            return summary;
        }

        /** "offered", "taken", "declined", "completed" or "cancelled"; null for a delivery never offered. */
        public String state(String deliveryOrderId) {
            JsonObject assignment = byDelivery(deliveryOrderId);
            return assignment == null ? null : assignment.get("state").getAsString();
        }

        /** The offer of a delivery; null for a delivery never offered. */
        private JsonObject byDelivery(String deliveryOrderId) {
            return byAssignment.values().stream()
                    .filter(a -> a.get("delivery_order_id").getAsString().equals(deliveryOrderId))
                    .findFirst().orElse(null);
        }

        JsonObject route(String path, Map<String, String> params, String phone) {
            switch (path) {
                case "api/driver/driver-deliveries/-/action/take": {
                    JsonObject assignment = byAssignment.values().stream()
                            .filter(a -> a.get("token").getAsString().equals(params.get("token")))
                            .findFirst().orElse(null);
                    if (assignment == null || !assignment.get("phone").getAsString().equals(phone)) {
                        return error(403, "invalid delivery token");
                    }
                    JsonObject refused = move(assignment, "taken");
                    if (refused != null) {
                        return refused;
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("driver_delivery_order_id", assignment.get("driver_order_id").getAsString());
                    data.add("delivery_order_ids", GSON.toJsonTree(new String[] {
                            assignment.get("delivery_order_id").getAsString()}));
                    return ok(data);
                }
                case "api/driver/assignments/-/action/decline": {
                    JsonObject assignment = byAssignment.get(params.getOrDefault("assignment_id", ""));
                    if (assignment == null && params.containsKey("assignments")) {
                        // A food single offer (channel 1) carries no assignment id: its decline
                        // names the deliveries it offered.
                        java.util.List<com.google.gson.JsonElement> named = new java.util.ArrayList<>();
                        JsonParser.parseString(params.get("assignments")).getAsJsonArray()
                                .forEach(a -> named.add(a.getAsJsonObject().get("delivery_order_id")));
                        assignment = byAssignment.values().stream().filter(a -> a.get("phone").getAsString().equals(phone)
                                && named.contains(a.get("delivery_order_id"))).findFirst().orElse(null);
                    }
                    if (assignment == null || !assignment.get("phone").getAsString().equals(phone)) {
                        return error(404, "no such assignment");
                    }
                    JsonObject refused = move(assignment, "declined");
                    return refused != null ? refused : ok(null);
                }
                default:
                    return null;
            }
        }

        /** An offer is taken or declined once; any later move is refused. */
        private JsonObject move(JsonObject assignment, String to) {
            synchronized (assignment) {
                String state = assignment.get("state").getAsString();
                if (!state.equals("offered")) {
                    return error(409, "assignment is " + state);
                }
                assignment.addProperty("state", to);
                if (to.equals("taken")) {
                    joinDriverOrder(assignment);
                }
                return null;
            }
        }
    }

    // ---- end of orders and work ----

    /** Self-registrations, before any login (RegistrationBackend). */
    public final RegistrationBackend registrations = new RegistrationBackend();

    /** Each driver's contracts (ContractBackend). */
    public final ContractBackend contracts = new ContractBackend();

    /**
     * The core server's token login (see CoreServerBackend): a sign-in nonce, once, or a live
     * session token gives a new session (token, uid, phone); a used or unknown one gives null.
     */
    public JsonObject tokenLogin(String nonce, String lastToken) {
        String phone = nonce != null && !nonce.isEmpty() ? nonces.remove(nonce)
                : lastToken != null && !lastToken.isEmpty() ? tokens.remove(lastToken) : null;
        if (phone == null) {
            return null;
        }
        String token = newSecret();
        tokens.put(token, phone);
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("uid", uids.get(phone));
        session.addProperty("phone", phone);
        return session;
    }

    /** The core server's ToB logout: the session token is revoked; false if it was not live. */
    public boolean revoke(String token) {
        return token != null && tokens.remove(token) != null;
    }

    private JsonObject tokenReply(String phone, HttpExchange exchange) {
        String token = newSecret();
        tokens.put(token, phone);
        exchange.getResponseHeaders().add("Set-Cookie", "SPC_B_EC=" + token + "; Path=/");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("uid", uids.get(phone));
        return ok(data);
    }

    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("X-Token");
        if (header != null) {
            return header;
        }
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                // SPC_B_EC from an HTTP token login; shopee_tob_token is where the app keeps the
                // core server's token login (LoginDataManager.updateCookie).
                if (pair.length == 2 && (pair[0].equals("SPC_B_EC") || pair[0].equals("shopee_tob_token"))) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    /** Query parameters, then a form or JSON body, as one map of strings. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            // A file part as its bytes in ISO-8859-1.
            FileHostBackend.multipart(type, raw).forEach((name, data) ->
                    params.put(name, new String(data, StandardCharsets.ISO_8859_1)));
            return params;
        }
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            json.entrySet().forEach(e -> params.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject error(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("http_status", status);
        reply.addProperty("code", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        DriverBackend backend = start(args);
        System.out.println(backend.url());
    }
}
