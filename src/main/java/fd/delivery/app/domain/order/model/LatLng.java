package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

/** A place's coordinates on an order. */
public class LatLng {

    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
