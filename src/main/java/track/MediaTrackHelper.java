package track;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.google.gson.JsonObject;

/**
 * Builds the parameters of the media page's exit event: the camera mode it was left in and the
 * job's recording limits.
 */
public class MediaTrackHelper {
    public static JsonObject buildTrackParams(SSZMediaGlobalConfig config, Object mode) {
        JsonObject params = new JsonObject();
        params.addProperty("mode", String.valueOf(mode));
        params.addProperty("integration_type", config.getGeneralConfig().getIntegrationType());
        params.addProperty("min_duration", config.getCameraConfig().getMinDuration());
        params.addProperty("max_duration", config.getCameraConfig().getMaxDuration());
        return params;
    }
}
