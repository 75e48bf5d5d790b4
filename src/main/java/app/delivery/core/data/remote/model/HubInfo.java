package app.delivery.core.data.remote.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The hubs the driver belongs to, each an area on the map. */
public class HubInfo {

    @SerializedName("hubs")
    public List<HubArea> hubs = new ArrayList<>();

    public static class HubArea {

        @SerializedName("name")
        public String name;

        /** The area's corners, each [latitude, longitude]. */
        @SerializedName("points")
        public List<Double[]> points = new ArrayList<>();

        public List<Double[]> getPoints() {
            return points;
        }
    }
}
