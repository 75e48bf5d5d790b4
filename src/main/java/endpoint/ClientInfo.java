package endpoint;

/**
 * The app's identity as the endpoint SDK code reads it: device id, app version and user id. Name
 * and key are not given at startup, so they read empty and SdkAppInfo falls back to the SDK
 * registry for them.
 */
public class ClientInfo {
    private final String deviceId;
    private final String appVersion;
    private final long userId;

    private ClientInfo(Builder builder) {
        deviceId = builder.deviceId;
        appVersion = builder.appVersion;
        userId = builder.userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    /**
     * Empty while no user id is set.
     */
    public String getUserId() {
        return userId == -1L ? "" : String.valueOf(userId);
    }

    /**
     * -1 while no user id is set.
     */
    public long getUserIdNumber() {
        return userId;
    }

    public static class Builder {
        private String deviceId = "";
        private String appVersion = "";
        private long userId = -1L;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo(this);
        }
    }
}
