/*
 * Gson request body pairing a list of FdRtLocation entries with an app state value.
 */
package app.location.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * request carrying a batch of tracked locations
 */
public class RealtimeLocationRequest {

    @SerializedName("locations")
    public List<FdRtLocation> locations;

    /**
     * app state sent with the locations
     */
    @SerializedName("app_state")
    public Integer appState;

    /**
     * appState is a boxed Integer and may be null, in which case Gson's default settings leave
     * app_state out of the JSON.
     */
    public RealtimeLocationRequest(List<FdRtLocation> locations, Integer appState) {
        this.locations = locations;
        this.appState = appState;
    }

    public List<FdRtLocation> getLocations() {
        return locations;
    }

    @Override
    public String toString() {
        return "RealtimeLocationRequest{"
            + "locations=" + locations
            + ", appState=" + appState
            + "}";
    }
}
