package driver.app.core.model.vehicle.record;

import com.google.gson.annotations.SerializedName;

/** The driver's vehicle as the check-in reads it: whether a check-in needs its photo. */
public class VehicleRecord {

    @SerializedName("photo_required")
    public boolean photoRequired;

    public boolean isPhotoRequired() {
        return photoRequired;
    }

    /** The vehicle as the driver gave it on the bike info screen: its plate and model. */
    public static class VehicleRecordDetail {

        @SerializedName("license_plate")
        public String licensePlate;

        @SerializedName("type_info")
        public TypeInfo typeInfo;
    }

    /** A listed model (its id), or another one the driver named. */
    public static class TypeInfo {

        public Integer id;

        public String name;
    }
}
