/*
 * Holds the client and device fields that go into each tracking header, with no public way to
 * change them after building. Its Builder starts with empty strings and zeros and can be filled
 * from the SDK registry with fillFromSdk. build then copies each builder field in through the
 * private setters.
 */
package tracking;

import android.os.Build;

import app.sdk.SdkRegistryHolder;
import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoData;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;

public class HeaderData {
    private long uid;
    private String deviceId;
    private String deviceModel;
    private int os;
    private String osVersion;
    private String clientVersion;
    private String clientIp;
    private String ua;
    private String sdkVersion;
    private String appId;
    private String country;
    private boolean debug;
    private String abTest;

    /**
     * Fields are public, so callers can set any of them directly before or after fillFromSdk.
     */
    public static class Builder {
        public long uid = 0;
        public String deviceId = "";
        public String deviceModel = "";
        public int os = 0;
        public String osVersion = "";
        public String clientVersion = "";
        public String clientIp = "";
        public String ua = "";
        public String sdkVersion = "";
        public String appId = "";
        public String country = "";
        public boolean debug;
        /**
         * abTest is the one field left null by default; fillFromSdk sets it to an empty string.
         */
        public String abTest;

        public Builder() {
        }

        /**
         * Copies the builder's current values, so a builder that was never filled yields uid 0 and
         * empty strings.
         */
        public HeaderData build() {
            HeaderData data = new HeaderData();
            data.setUid(uid);
            data.setDeviceId(deviceId);
            data.setDeviceModel(deviceModel);
            data.setOs(os);
            data.setOsVersion(osVersion);
            data.setClientVersion(clientVersion);
            data.setClientIp(clientIp);
            data.setUa(ua);
            data.setSdkVersion(sdkVersion);
            data.setAppId(appId);
            data.setCountry(country);
            data.setDebug(debug);
            data.setAbTest(abTest);
            return data;
        }

        /**
         * If the registry, user info module, user info, application module or application data is
         * null, this returns with no field changed. So the fields it writes are set together or
         * not at all, and os and ua are never touched here.
         */
        public Builder fillFromSdk() {
            SDKRegistry reg = SdkRegistryHolder.getSdkRegistry();
            if (reg == null) {
                return this;
            }
            UserInfoModule userInfoModule = reg.getUserInfoModule();
            if (userInfoModule == null) {
                return this;
            }
            UserInfoData userInfo = userInfoModule.getUserInfoData();
            if (userInfo == null) {
                return this;
            }
            ApplicationModule appModule = reg.getApplicationModule();
            if (appModule == null) {
                return this;
            }
            ApplicationData appData = appModule.getApplicationData();
            if (appData == null) {
                return this;
            }
            uid = userInfo.getUserId();
            // A fixed literal, not read from any module.
            sdkVersion = "0.0.3";
            deviceId = appData.getDeviceId();
            // Brand and model are joined with no separator.
            deviceModel = Build.BRAND + Build.MODEL;
            clientVersion = appData.getAppVersion();
            // clientIp, debug and abTest are reset to fixed values, overriding anything set on the
            // builder before this call.
            clientIp = "";
            osVersion = appData.getOsVersion();
            country = appData.getCountry();
            appId = appData.getAppId();
            debug = false;
            abTest = "";
            return this;
        }

    }

    public String getClientIp() {
        return clientIp;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public long getUid() {
        return uid;
    }

    public String getUa() {
        return ua;
    }

    /**
     * Only Builder.build calls these private setters.
     */
    private void setUid(long uid) {
        this.uid = uid;
    }

    private void setCountry(String country) {
        this.country = country;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void setDebug(boolean debug) {
        this.debug = debug;
    }

    private void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    private void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    private void setOs(int os) {
        this.os = os;
    }

    private void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    private void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    private void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    private void setUa(String ua) {
        this.ua = ua;
    }

    private void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

}
