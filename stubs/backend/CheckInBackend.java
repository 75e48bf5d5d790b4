/*
 * Stand-in for the backend's hub check-in of the other version's check-in screen (not the real
 * service), chained from DriverBackend, with real in-memory state: each driver's hub shift (its
 * start and end shift ids), whether the driver's vehicle needs a photo at check-in, and the
 * driver's check-ins by day (the shift's end time, the shifts, the place, the city and the photo).
 * The cities are the backend's areas; a check-in is taken once a day, with a place, an HH:mm end
 * time, a city the backend has and, when the vehicle needs one, a photo.
 */
package backend;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CheckInBackend {

    private static final Map<DriverBackend, CheckInBackend> BY_BACKEND = new ConcurrentHashMap<>();

    public static CheckInBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, CheckInBackend::new);
    }

    private final DriverBackend backend;
    private final Map<String, long[]> shifts = new ConcurrentHashMap<>();
    private final Map<String, Boolean> photoRequired = new ConcurrentHashMap<>();
    /** Each driver's check-ins, by day (yyyy-MM-dd). */
    private final Map<String, Map<String, JsonObject>> checkIns = new ConcurrentHashMap<>();

    private CheckInBackend(DriverBackend backend) {
        this.backend = backend;
    }

    /** Puts a driver on a hub shift. */
    public void assignShift(String phone, long startShiftId, long endShiftId) {
        shifts.put(phone, new long[]{startShiftId, endShiftId});
    }

    public void requirePhoto(String phone, boolean required) {
        photoRequired.put(phone, required);
    }

    /** A driver's check-in of today, or null. */
    public JsonObject checkInOfToday(String phone) {
        return checkIns.getOrDefault(phone, Map.of()).get(LocalDate.now().toString());
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        switch (path) {
            case "api/driver/hub/check_in/info":
                return DriverAccountBackend.ok(info(phone));
            case "api/driver/hub/check_in":
                return checkIn(params, phone);
            default:
                return null;
        }
    }

    private JsonObject info(String phone) {
        long[] shift = shifts.getOrDefault(phone, new long[]{0L, 0L});
        JsonObject data = new JsonObject();
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("photo_required", photoRequired.getOrDefault(phone, false));
        data.add("vehicle", vehicle);
        data.addProperty("start_shift_id", shift[0]);
        data.addProperty("end_shift_id", shift[1]);
        data.addProperty("in_shift", checkInOfToday(phone) != null);
        data.addProperty("city_id", Long.parseLong(backend.drivers.of(phone).areaId));
        data.add("cities", backend.drivers.cities());
        return data;
    }

    private JsonObject checkIn(Map<String, String> params, String phone) {
        if (checkInOfToday(phone) != null) {
            return DriverAccountBackend.failure(409, "already checked in today");
        }
        String endTime = params.getOrDefault("end_time", "");
        if (!endTime.matches("\\d{2}:\\d{2}")) {
            return DriverAccountBackend.failure(400, "end time missing");
        }
        double lat = Double.parseDouble(params.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(params.getOrDefault("lng", "0"));
        if (lat == 0.0 && lng == 0.0) {
            return DriverAccountBackend.failure(400, "location missing");
        }
        String cityId = params.get("city_id");
        if (cityId != null && backend.drivers.area(cityId) == null) {
            return DriverAccountBackend.failure(404, "no such city");
        }
        if (photoRequired.getOrDefault(phone, false) && params.getOrDefault("photo", "").isEmpty()) {
            return DriverAccountBackend.failure(400, "vehicle photo missing");
        }
        JsonObject record = new JsonObject();
        record.addProperty("end_time", endTime);
        record.addProperty("start_shift_id", Long.parseLong(params.getOrDefault("start_shift_id", "0")));
        record.addProperty("end_shift_id", Long.parseLong(params.getOrDefault("end_shift_id", "0")));
        record.addProperty("lat", lat);
        record.addProperty("lng", lng);
        record.addProperty("city_id", cityId);
        record.addProperty("has_photo", params.containsKey("photo"));
        long at = Long.parseLong(params.getOrDefault("check_in_time", "0"));
        record.addProperty("check_in_time", at == 0L ? System.currentTimeMillis() : at);
        checkIns.computeIfAbsent(phone, p -> new ConcurrentHashMap<>()).put(LocalDate.now().toString(), record);
        JsonObject data = new JsonObject();
        data.add("check_in", record);
        return DriverAccountBackend.ok(data);
    }
}
