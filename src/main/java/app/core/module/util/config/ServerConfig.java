package app.core.module.util.config;

import app.config5.TermsConfig;

/** Pages of the help centre that the hub and login screens open, and the push server. */
public final class ServerConfig {

    public static final String HUB_SCHEDULE_TUTORIAL_URL =
            "https://delivery.example/trung-tam-ho-tro/#huong-dan-dang-ki-lich-lam-viec-cua-hub";

    /** The push (MQTT) server, unless the session store names another ("PushServiceUrl"). */
    public static final String PUSH_SERVICE_URL = "tcp://localhost:1883";

    /** The terms of service and the privacy policy (the app's own terms pages). */
    public static final String termsUrl = new TermsConfig().getTermsUrl();
    public static final String privacyUrl = new TermsConfig().getPrivatePolicyUrl();

    private ServerConfig() {
    }
}
