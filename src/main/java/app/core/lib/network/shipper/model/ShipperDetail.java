package app.core.lib.network.shipper.model;

import com.google.gson.annotations.SerializedName;

/** The driver's profile, as the profile screen loads it into the memory cache. */
public class ShipperDetail {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
