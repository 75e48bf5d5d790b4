package driver.app.core.model.vehicle.record;

import com.google.gson.annotations.SerializedName;

/** The driver's vehicle as the check-in reads it: whether a check-in needs its photo. */
public class VehicleRecord {

    @SerializedName("photo_required")
    public boolean photoRequired;

    public boolean isPhotoRequired() {
        return photoRequired;
    }
}
