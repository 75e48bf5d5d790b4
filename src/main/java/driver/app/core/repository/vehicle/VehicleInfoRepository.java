package driver.app.core.repository.vehicle;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.partner.local.prefs.SessionStore;
import io.reactivex.Single;

/**
 * The driver's vehicle on the server: its plate and model (a listed model's id, or the name of
 * another one). The plate last sent is kept in the session store.
 */
public class VehicleInfoRepository {

    public static final String PATH = "api/driver/vehicle/update";
    public static final String KEY_LICENSE_PLATE = "VehicleLicensePlate";

    public final SessionStore sessionStore;

    public VehicleInfoRepository(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    /** Sends the vehicle; typeId is null when the driver named another model (typeName). */
    public Single<JsonObject> updateVehicle(String licensePlate, Integer typeId, String typeName) {
        return Single.fromCallable(() -> {
            Map<String, String> fields = new HashMap<>();
            fields.put("license_plate", licensePlate);
            if (typeId != null) {
                fields.put("type_id", String.valueOf(typeId));
            } else {
                fields.put("type_name", typeName);
            }
            JsonObject vehicle = FdListLoader.postData(PATH, fields);
            sessionStore.putString(KEY_LICENSE_PLATE, licensePlate);
            return vehicle;
        });
    }
}
