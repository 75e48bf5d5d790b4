/*
 * Stand-in for the backend's order groups of the other version (not the real service), chained
 * from DriverBackend, with real in-memory state: an order group given to a driver (its route of
 * pick-up and drop-off stops, as the app reads them, and the driver's income) is shown only to that
 * driver; denying it with a reason marks every stop denied by the driver (status 5), and a denied
 * group takes no second deny.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GroupOrderBackend {

    private static final Map<DriverBackend, GroupOrderBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The order groups of one backend. */
    public static GroupOrderBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new GroupOrderBackend());
    }

    /** An order group as the server keeps it. */
    public static final class OrderGroup {
        public final String phone;
        public final JsonArray routes;
        public final int income;
        public volatile boolean denied;
        public volatile int reasonId;
        public volatile String reasonDetail;

        OrderGroup(String phone, JsonArray routes, int income) {
            this.phone = phone;
            this.routes = routes;
            this.income = income;
        }
    }

    private final Map<String, OrderGroup> groups = new ConcurrentHashMap<>();

    /** Gives the driver an order group with its stops and the income it brings. */
    public OrderGroup assign(String phone, String groupCode, JsonArray routes, int income) {
        OrderGroup group = new OrderGroup(phone, routes, income);
        groups.put(groupCode, group);
        return group;
    }

    public OrderGroup group(String groupCode) {
        return groups.get(groupCode);
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if (!path.equals("api/driver/orders/group/info") && !path.equals("api/driver/orders/group/deny")) {
            return null;
        }
        OrderGroup group = groups.get(params.getOrDefault("group_code", ""));
        if (group == null || !group.phone.equals(phone)) {
            return DriverAccountBackend.failure(404, "order group not found");
        }
        if (path.equals("api/driver/orders/group/info")) {
            return DriverAccountBackend.ok(info(group));
        }
        synchronized (group) {
            if (group.denied) {
                return DriverAccountBackend.failure(409, "order group already denied");
            }
            group.denied = true;
            group.reasonId = Integer.parseInt(params.getOrDefault("reason_id", "0"));
            group.reasonDetail = params.get("reason_detail");
            for (int i = 0; i < group.routes.size(); i++) {
                JsonObject stop = group.routes.get(i).getAsJsonObject();
                stop.addProperty("status", 5);
                stop.addProperty("isActive", false);
            }
        }
        return DriverAccountBackend.ok(new JsonObject());
    }

    private static JsonObject info(OrderGroup group) {
        JsonObject data = new JsonObject();
        Set<String> orders = new HashSet<>();
        for (int i = 0; i < group.routes.size(); i++) {
            orders.add(group.routes.get(i).getAsJsonObject().get("code").getAsString());
        }
        data.addProperty("total", orders.size());
        data.add("routes", group.routes);
        data.addProperty("time_limit", 90);
        JsonObject income = money("Income", group.income);
        data.add("total_pay", money("Total pay", 0));
        data.add("total_collect", money("Total collect", 0));
        data.add("total_income", income);
        JsonArray fees = new JsonArray();
        fees.add(income);
        data.add("fees", fees);
        return data;
    }

    private static JsonObject money(String name, int amount) {
        return MultiOrderBackend.money(name, amount, "#FF222222");
    }
}
