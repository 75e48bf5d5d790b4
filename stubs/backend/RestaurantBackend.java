/*
 * Stand-in for the backend's restaurant directory (not the real service), chained from
 * DriverBackend after login: the restaurants that partners list (name, address, picture, opening
 * hours), searched by a keyword in their name or address (api/driver/restaurants).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class RestaurantBackend {

    private static final Map<DriverBackend, RestaurantBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The restaurants of one backend. */
    public static RestaurantBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new RestaurantBackend());
    }

    private final List<JsonObject> restaurants = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(1);

    /** A partner lists a restaurant; returns its id. */
    public long add(String name, String address, String openTime, String closeTime) {
        JsonObject restaurant = new JsonObject();
        long id = ids.getAndIncrement();
        restaurant.addProperty("id", id);
        restaurant.addProperty("name", name);
        restaurant.addProperty("address", address);
        restaurant.addProperty("openTime", openTime);
        restaurant.addProperty("closeTime", closeTime);
        restaurants.add(restaurant);
        return id;
    }

    JsonObject route(String path, Map<String, String> params) {
        if (!path.equals("api/driver/restaurants")) {
            return null;
        }
        String keyword = params.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject restaurant : restaurants) {
            String name = restaurant.get("name").getAsString().toLowerCase(Locale.ROOT);
            String address = restaurant.get("address").getAsString().toLowerCase(Locale.ROOT);
            if (name.contains(keyword) || address.contains(keyword)) {
                found.add(restaurant);
            }
        }
        JsonObject data = new JsonObject();
        data.add("restaurants", found);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }
}
