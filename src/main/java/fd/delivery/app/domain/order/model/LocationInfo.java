package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

/** Where an order goes: the place's name, address, phone and coordinates. */
public class LocationInfo {

    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("phone")
    public String phone;
    @SerializedName("lat_lng")
    public LatLng latLng;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
