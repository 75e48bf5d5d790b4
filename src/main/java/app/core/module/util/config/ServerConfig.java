package app.core.module.util.config;

/** Pages of the help centre that the hub screens open. */
public final class ServerConfig {

    public static final String HUB_SCHEDULE_TUTORIAL_URL =
            "https://delivery.example/trung-tam-ho-tro/#huong-dan-dang-ki-lich-lam-viec-cua-hub";

    private ServerConfig() {
    }
}
