/*
 * Builds the network-monitor configuration URL from the app environment and country, and resolves
 * the service base URL. Each method reads app info from the SDK registry, and baseUrl is computed
 * when the class loads. The registry must therefore be set up before this class is first touched,
 * not only before its methods are called.
 */
package app.networkmonitor;

import endpoint.HostResolver;
import app.sdk.SdkRegistryHolder;
import testing.TestConfig;

public class NetworkCountryApi {

    /**
     * Computed once at class initialization, so later changes to the environment or TestConfig do
     * not change it.
     */
    public static final String baseUrl = getBaseUrl();

    public static String getConfigUrl() {
        String app = SdkRegistryHolder.getSdkRegistry().getApplicationModule().getAppInfo().getEnv();
        String countryTag = getCountryTag();
        // Environments test, uat and live each pick their own config file; any other value,
        // including null, falls to the test file as well.
        if ("test".equals(app)) {
            return "https://config.example/feed-live-" + countryTag
                    + "/biz/config/network_monitor_config_test.json";
        }
        if ("uat".equals(app)) {
            return "https://config.example/feed-live-" + countryTag
                    + "/biz/config/network_monitor_config_uat.json";
        }
        if ("live".equals(app)) {
            return "https://config.example/feed-live-" + countryTag
                    + "/biz/config/network_monitor_config.json";
        }
        return "https://config.example/feed-live-" + countryTag
                + "/biz/config/network_monitor_config_test.json";
    }

    public static String getCountryTag() {
        String countryCode = getCountryCode();
        // Defaults to id, so an unlisted or null country code uses the same tag as ID; for
        // example, MY gives my while US gives id.
        String result = "id";
        if ("SG".equals(countryCode)) {
            result = "sg";
        } else if ("ID".equals(countryCode)) {
            result = "id";
        } else if ("MY".equals(countryCode)) {
            result = "my";
        } else if ("TW".equals(countryCode)) {
            result = "tw";
        } else if ("TH".equals(countryCode)) {
            result = "th";
        } else if ("VN".equals(countryCode)) {
            result = "vn";
        } else if ("PH".equals(countryCode)) {
            result = "ph";
        } else if ("BR".equals(countryCode)) {
            result = "br";
        } else if ("IR".equals(countryCode)) {
            result = "ir";
        } else if ("MM".equals(countryCode)) {
            result = "mm";
        }
        return result;
    }

    public static String getBaseUrl() {
        String country = getCountryCode();
        String env = SdkRegistryHolder.getSdkRegistry().getApplicationModule().getAppInfo().getEnv();
        // When TestConfig is enabled, the country and environment shown in the debug log are
        // replaced by SG and test.
        if (TestConfig.enabled) {
            country = "SG";
            env = "test";
        }
        String url = HostResolver.resolve("endpoint.mms");
        NetworkLog.debug("NetworkCountryApi", "getShopeeBaseUrl " + country + "," + env + "," + url);
        return url;
    }

    public static String getCountryCode() {
        return SdkRegistryHolder.getSdkRegistry().getApplicationModule().getAppInfo().getCountryCode();
    }

}
