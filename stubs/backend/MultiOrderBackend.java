/*
 * Stand-in for the backend's multi-orders of the other version (not the real service), chained
 * from DriverBackend, with real in-memory state: a multi-order given to a driver (its type, route
 * of steps and money lines) is shown only to that driver; it waits for acceptance (state 1) until
 * the driver accepts it (200) or denies it with a reason (300); a denied one takes no more changes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MultiOrderBackend {

    private static final Map<DriverBackend, MultiOrderBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The multi-orders of one backend. */
    public static MultiOrderBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new MultiOrderBackend());
    }

    /** A multi-order as the server keeps it. */
    public static final class MultiOrder {
        public final String phone;
        public final int type;
        public final JsonArray steps;
        public final int shipFee;
        public volatile int state = 1;
        public volatile int reasonId;
        public volatile String reason;

        MultiOrder(String phone, int type, JsonArray steps, int shipFee) {
            this.phone = phone;
            this.type = type;
            this.steps = steps;
            this.shipFee = shipFee;
        }
    }

    private final Map<String, MultiOrder> orders = new ConcurrentHashMap<>();

    /** Gives the driver a multi-order of the type, with its steps (as the app reads them) and ship fee. */
    public MultiOrder assign(String phone, String code, int type, JsonArray steps, int shipFee) {
        MultiOrder order = new MultiOrder(phone, type, steps, shipFee);
        orders.put(code, order);
        return order;
    }

    public MultiOrder order(String code) {
        return orders.get(code);
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if (!path.equals("api/driver/orders/multi/info") && !path.equals("api/driver/orders/multi/state")) {
            return null;
        }
        MultiOrder order = orders.get(params.getOrDefault("order_code", ""));
        if (order == null || !order.phone.equals(phone)
                || !String.valueOf(order.type).equals(params.get("order_type"))) {
            return DriverAccountBackend.failure(404, "order not found");
        }
        if (path.equals("api/driver/orders/multi/info")) {
            return DriverAccountBackend.ok(info(order));
        }
        int newState = Integer.parseInt(params.getOrDefault("new_state", "0"));
        synchronized (order) {
            if (order.state >= 300) {
                return DriverAccountBackend.failure(409, "order already closed");
            }
            if (newState == 200 && order.state != 1) {
                return DriverAccountBackend.failure(409, "order already accepted");
            }
            if (newState != 200 && newState != 300) {
                return DriverAccountBackend.failure(400, "unknown state");
            }
            order.state = newState;
            if (newState == 300) {
                order.reasonId = Integer.parseInt(params.getOrDefault("reason_id", "0"));
                order.reason = params.get("reason");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", order.state);
        return DriverAccountBackend.ok(data);
    }

    private static JsonObject info(MultiOrder order) {
        JsonObject data = new JsonObject();
        data.addProperty("status", order.state);
        int drops = 0;
        for (int i = 0; i < order.steps.size(); i++) {
            JsonObject step = order.steps.get(i).getAsJsonObject();
            if (!step.has("isPick") || !step.get("isPick").getAsBoolean()) {
                drops++;
            }
        }
        data.addProperty("total_order", drops);
        data.add("steps", order.steps);
        JsonObject shipFee = money("Ship fee", order.shipFee, "#FF00A651");
        data.add("total_pay", money("Total pay", 0, "#FF222222"));
        data.add("total_collect", money("Total collect", 0, "#FF222222"));
        data.add("ship_fee", shipFee);
        JsonArray fees = new JsonArray();
        fees.add(shipFee);
        data.add("fees", fees);
        data.addProperty("server_time", System.currentTimeMillis() / 1000);
        data.addProperty("refresh_interval", 30);
        return data;
    }

    /** A money line as the app reads it: name, amount as text, colour. */
    static JsonObject money(String name, int amount, String color) {
        JsonObject line = new JsonObject();
        line.addProperty("name", name);
        line.addProperty("value", String.format("%,d", amount));
        line.addProperty("color", color);
        return line;
    }
}
