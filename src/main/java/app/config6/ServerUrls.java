package app.config6;

import com.dalveren.foody.driver.global.GlobalConfig;

/**
 * The URLs are chosen once, when the class first loads; a later change to the environment is not
 * picked up.
 */
public class ServerUrls {

    public static String authUrl;
    /** The app's API server (meta, chat and mock-server defaults). */
    public static String SERVER_URL = GlobalConfig.INSTANCE.getApiUrl();
    public static String partnerUrl;

    static {
        String urlEnv = GlobalConfig.INSTANCE.getUrlEnv();
        // A switch on a String throws NullPointerException for null, and that fails class
        // initialization.
        switch (urlEnv) {
            case "live":
                authUrl = "https://sso.example";
                partnerUrl = "https://partner.example";
                break;
            case "staging":
                authUrl = "https://sso.staging.example";
                partnerUrl = "https://partner.staging.example";
                break;
            case "uat":
                authUrl = "https://sso.uat.example";
                partnerUrl = "https://partner.uat.example";
                break;
            case "uatv2":
                authUrl = "https://sso.uatv2.example";
                partnerUrl = "https://partner.uatv2.example";
                break;
            // Any other environment value falls back to the test hosts.
            default:
                authUrl = "https://sso.test.example";
                partnerUrl = "https://partner.test.example";
                break;
        }
        // The mock server that GlobalConfig's API URL follows serves the partner API too. Like the
        // hosts above it has no trailing slash: callers append "/api/...".
        String urlMock = GlobalConfig.INSTANCE.getUrlMock();
        if (urlMock != null && !urlMock.isEmpty()) {
            partnerUrl = urlMock.replaceAll("/+$", "");
        }
    }
}
