/*
 * Stand-in for the backend's pick-up times of the other version's order screens (not the real
 * service), chained from DriverBackend, with real in-memory state: each driver tells in how many
 * minutes an order is picked up; a later choice for the same order replaces the earlier one, and
 * a request with no order or no minutes is refused.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PickUpTimeBackend {

    private static final Map<DriverBackend, PickUpTimeBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The pick-up times of one backend. */
    public static PickUpTimeBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new PickUpTimeBackend());
    }

    /** Each driver's pick-up times in minutes, by order code. */
    private final Map<String, Map<String, Integer>> minutes = new ConcurrentHashMap<>();

    /** The minutes a driver last gave for an order (null when none). */
    public Integer pickUpMinutes(String phone, String orderCode) {
        return minutes.getOrDefault(phone, Map.of()).get(orderCode);
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if (!"api/driver/orders/pick_up_time".equals(path)) {
            return null;
        }
        String orderCode = params.get("order_code");
        int given;
        try {
            given = Integer.parseInt(params.getOrDefault("minutes", ""));
        } catch (NumberFormatException e) {
            given = 0;
        }
        if (orderCode == null || orderCode.isEmpty() || given <= 0) {
            return DriverAccountBackend.failure(400, "no pick-up time");
        }
        minutes.computeIfAbsent(phone, p -> new ConcurrentHashMap<>()).put(orderCode, given);
        return DriverAccountBackend.ok(new JsonObject());
    }
}
