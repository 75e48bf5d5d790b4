/*
 * Stand-in for the backend's order reports of the other version's order screens (not the real
 * service), chained from DriverBackend, with real in-memory state: each driver claims the parking
 * fees of an order once (a leg each, the pick and the drop, with the fee paid beside the one the
 * order suggested; a claim with no fee paid is refused, and so is a second claim of the same
 * order), and sends photo reports of an order (a wrong price, a closed merchant, the bills; each
 * needs a photo, but the bills may instead be reported as none given).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderReportsBackend {

    private static final Map<DriverBackend, OrderReportsBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The order reports of one backend. */
    public static OrderReportsBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new OrderReportsBackend());
    }

    /** One leg of a claim: type 1 the pick, 2 the drop. */
    public static final class Leg {
        public final int type;
        public final long suggestedFee;
        public final long fee;
        public final String building;
        public final String gate;

        Leg(int type, long suggestedFee, long fee, String building, String gate) {
            this.type = type;
            this.suggestedFee = suggestedFee;
            this.fee = fee;
            this.building = building;
            this.gate = gate;
        }
    }

    /** Each driver's claims, by order code. */
    private final Map<String, Map<String, List<Leg>>> claims = new ConcurrentHashMap<>();

    /** The legs a driver claimed for an order (null when none). */
    public List<Leg> claim(String phone, String orderCode) {
        return claims.getOrDefault(phone, Map.of()).get(orderCode);
    }

    /** A photo report of an order: its kind (the path's last part), the photos' sizes, or no bill. */
    public static final class PhotoReport {
        public final String kind;
        public final String orderCode;
        public final List<Integer> photoSizes;
        public final boolean noBill;

        PhotoReport(String kind, String orderCode, List<Integer> photoSizes, boolean noBill) {
            this.kind = kind;
            this.orderCode = orderCode;
            this.photoSizes = photoSizes;
            this.noBill = noBill;
        }
    }

    private final Map<String, List<PhotoReport>> photoReports = new ConcurrentHashMap<>();

    /** The photo reports a driver sent, oldest first. */
    public List<PhotoReport> photoReports(String phone) {
        return photoReports.getOrDefault(phone, List.of());
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        switch (path) {
            case "api/driver/orders/parking_fee":
                return claimParkingFee(params, phone);
            case "api/driver/orders/report_wrong_price":
            case "api/driver/orders/report_merchant_close":
            case "api/driver/orders/bills":
                return reportPhotos(path.substring(path.lastIndexOf('/') + 1), params, phone);
            default:
                return null;
        }
    }

    private JsonObject reportPhotos(String kind, Map<String, String> params, String phone) {
        List<Integer> photos = new ArrayList<>();
        for (int i = 1; params.containsKey("photo_" + i); i++) {
            photos.add(params.get("photo_" + i).length());
        }
        boolean noBill = "bills".equals(kind) && "1".equals(params.get("no_bill"));
        String orderCode = params.get("order_code");
        if (orderCode == null || orderCode.isEmpty() || (photos.isEmpty() && !noBill)) {
            return DriverAccountBackend.failure(400, "no photo");
        }
        photoReports.computeIfAbsent(phone, p -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(new PhotoReport(kind, orderCode, photos, noBill));
        return DriverAccountBackend.ok(new JsonObject());
    }

    private JsonObject claimParkingFee(Map<String, String> params, String phone) {
        String orderCode = params.get("order_code");
        List<Leg> legs = new ArrayList<>();
        JsonArray fees = params.get("fees") == null ? new JsonArray() : JsonParser.parseString(params.get("fees")).getAsJsonArray();
        for (JsonElement element : fees) {
            JsonObject fee = element.getAsJsonObject();
            legs.add(new Leg(fee.get("type").getAsInt(), fee.get("suggested_fee").getAsLong(), fee.get("fee").getAsLong(),
                    text(fee, "building"), text(fee, "gate")));
        }
        if (orderCode == null || orderCode.isEmpty() || legs.isEmpty() || legs.stream().anyMatch(leg -> leg.fee <= 0)) {
            return DriverAccountBackend.failure(400, "no parking fee claimed");
        }
        if (claims.computeIfAbsent(phone, p -> new ConcurrentHashMap<>()).putIfAbsent(orderCode, legs) != null) {
            return DriverAccountBackend.failure(409, "parking fee already claimed");
        }
        return DriverAccountBackend.ok(new JsonObject());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
