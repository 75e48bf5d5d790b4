/*
 * Reads feature toggles from the SDK registry and converts a downloaded network-monitor
 * configuration into a frequency model. The config's interval values are multiplied by 1000,
 * treating them as seconds and storing milliseconds.
 */
package app.networkmonitor;

import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

import detect.DetectConfig;
import app.sdk.SdkRegistryHolder;

public class NetworkConfigUtil {


    /**
     * Returns false when the registry or its feature-toggle module is absent, so without the SDK
     * every feature reads as disabled.
     */
    public static boolean isFeatureEnabled(String featureName) {
        if (SdkRegistryHolder.getSdkRegistry() != null) {
            FeatureToggleModule featureToggleModule = SdkRegistryHolder.getSdkRegistry().getFeatureToggleModule();
            return featureToggleModule != null && featureToggleModule.isFeatureEnabled(featureName);
        }
        return false;
    }

    private static final String TOGGLE_KEY =
            "f8d2930e00a4bec58aa792aa884e7d8d34157fd4ca960a7077da9ede2bdea4ae";

    public static boolean isDebugFeatureEnabled() {
        // DetectConfig.DEBUG_ENABLED turns this on even when the toggle is off or unavailable.
        return isFeatureEnabled(TOGGLE_KEY) || DetectConfig.DEBUG_ENABLED;
    }

    public static NetworkFrequecyModel toFrequencyModel(NetworkConfigModel configModel) {
        // A config without an Android section yields null, so callers must handle a missing model.
        if (configModel == null || configModel.getAndroid() == null) {
            return null;
        }
        NetworkFrequecyModel model = new NetworkFrequecyModel();
        NetworkConfigModel.Config config = configModel.getAndroid();
        // Multiplying by 1000L widens to long before the product, so large second counts cannot
        // overflow int; a min_test_interval of 30 becomes 30000.
        model.setMinTimeInterval(config.getMin_test_interval() * 1000L);
        model.setTimeInterval(config.getTest_timer_interval() * 1000L);
        model.setMtrCount(config.getMtr_count());
        return model;
    }

}
