/*
 * Gson request body holding a list of locations under the key locations; the list reference is
 * kept as passed, and toString labels it HistoryLocationRequest.
 */
package app.location.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HistoryLocationRequest2 {

    @SerializedName("locations")
    public List<FdRtLocation> locations;

    public HistoryLocationRequest2(List<FdRtLocation> locations) {
        this.locations = locations;
    }

    @Override
    public String toString() {
        return "HistoryLocationRequest{"
            + "locations=" + locations
            + "}";
    }
}
