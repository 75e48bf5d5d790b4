/*
 * Stand-in for the backend's driver vehicle of the other version's bike info screen (not the real
 * service), chained from DriverBackend, with real in-memory state: each driver's bike, its plate
 * and its model (a listed model's id, or the name of another one), as the driver last sent it.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VehicleBackend {

    private static final Map<DriverBackend, VehicleBackend> BY_BACKEND = new ConcurrentHashMap<>();

    public static VehicleBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new VehicleBackend());
    }

    private final Map<String, JsonObject> vehicles = new ConcurrentHashMap<>();

    /** The driver's vehicle as last sent, or null. */
    public JsonObject vehicle(String phone) {
        return vehicles.get(phone);
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if (!"api/driver/vehicle/update".equals(path)) {
            return null;
        }
        String plate = params.get("license_plate");
        if (plate == null || plate.isEmpty()) {
            return DriverAccountBackend.failure(400, "license plate missing");
        }
        JsonObject type = new JsonObject();
        try {
            type.addProperty("id", Integer.parseInt(params.getOrDefault("type_id", "")));
        } catch (NumberFormatException noListedModel) {
            String name = params.get("type_name");
            if (name == null || name.isEmpty()) {
                return DriverAccountBackend.failure(400, "bike model missing");
            }
            type.addProperty("name", name);
        }
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("license_plate", plate);
        vehicle.add("type_info", type);
        vehicles.put(phone, vehicle);
        return DriverAccountBackend.ok(vehicle);
    }
}
