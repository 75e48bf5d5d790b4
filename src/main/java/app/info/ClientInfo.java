/*
 * Carries client and device details as a Gson-mapped object, where each field's @SerializedName
 * sets its JSON key. The nested Builder holds defaults, many read from android.os.Build, plus
 * chainable setters for some fields, and build() passes the builder to the constructor, which
 * copies each builder field once. The constructor then mirrors appDeviceFingerprint and
 * appDeviceId into the final fields deviceFingerprint and deviceId, so each of those values is
 * written under two keys. sdkVersion never comes from the builder; a field initializer computes it
 * from a fixed version string.
 */
package app.info;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

public class ClientInfo {
    @SerializedName("appCountry")
    public String appCountry;
    @SerializedName("appDeviceFingerprint")
    public String appDeviceFingerprint;
    /**
     * The JSON key is "appDeviceID" with capital ID, so renaming the Java field leaves the wire
     * name unchanged, while editing the annotation changes it.
     */
    @SerializedName("appDeviceID")
    public String appDeviceId;
    @SerializedName("appDeviceName")
    public String appDeviceName;
    @SerializedName("appEnvironment")
    public String appEnvironment;
    @SerializedName("appLanguage")
    public String appLanguage;
    @SerializedName("appOSVersion")
    public String appOSVersion;
    @SerializedName("appType")
    public int appType;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("appsFlyerDeviceID")
    public String appsFlyerDeviceId;
    @SerializedName("brand")
    public String brand;
    @SerializedName("clientName")
    public String clientName;
    @SerializedName("customWebServer")
    public String customWebServer;
    @SerializedName("deviceRamSize")
    public long deviceRamSize;
    @SerializedName("model")
    public String model;
    /**
     * Instance field initializers run before the constructor body, so this is set on every new
     * object; the builder has no matching field, and with the fixed "1.4.9" it is always 10409
     * unless reassigned later.
     */
    @SerializedName("sdkVersion")
    public int sdkVersion = encodeSdkVersion();
    @SerializedName("BCAXOWidgetDeviceID")
    public String bcaxoWidgetDeviceId;
    /**
     * Set once in the constructor from appDeviceFingerprint; later writes to the public
     * appDeviceFingerprint field do not reach this copy.
     */
    @SerializedName("deviceFingerprint")
    public final String deviceFingerprint;
    @SerializedName("deviceID")
    public final String deviceId;
    @SerializedName("isFirstLaunch")
    public boolean isFirstLaunch;
    @SerializedName("isInternalBuild")
    public boolean isInternalBuild;
    @SerializedName("isDebug")
    public boolean isDebug;
    @SerializedName("urlBase")
    public String urlBase;

    public static final class Builder {
        public String  appVersion = "";
        public String appDeviceId = "";
        public String appDeviceFingerprint = "";
        public String  appEnvironment = "live";
        public String appCountry = "SG";
        public String appLanguage = "en";
        /**
         * Build values are read when each Builder is created, e.g. an SDK_INT of 33 gives the
         * string "33".
         */
        public String  appOSVersion = String.valueOf(Build.VERSION.SDK_INT);
        public String appDeviceName = defaultDeviceName();
        /**
         * customWebServer, appsFlyerDeviceId and bcaxoWidgetDeviceId default to null and have no
         * setter, so callers assign them directly; Gson leaves null fields out of its output
         * unless the Gson instance is set to serialize nulls.
         */
        public String customWebServer;
        public String brand = Build.BRAND;
        public String model = Build.MODEL;
        public String appsFlyerDeviceId;
        public boolean isInternalBuild = false;
        public long deviceRamSize = 0L;
        public String clientName = "STOREFRONT";
        public String bcaxoWidgetDeviceId;
        public int appType = 0;
        public boolean isFirstLaunch = false;
        public String urlBase = "";
        public boolean isDebug = false;

        public final String defaultDeviceName() {
            {
                // Only brand and model get spaces replaced and lowercasing, e.g. BRAND "My Brand",
                // MODEL "X 1", SDK_INT 33 give "Brand/my_brand Model/x_1 OSVer/33 Manufacturer/"
                // followed by MANUFACTURER unchanged.
                return "Brand/" + Build.BRAND.replaceAll(" ", "_").toLowerCase() + " Model/" + Build.MODEL.replaceAll(" ", "_").toLowerCase() + " OSVer/" + Build.VERSION.SDK_INT + " Manufacturer/" + Build.MANUFACTURER;
            }
        }

        /**
         * Setters store the value without null checks and return the same builder so calls can be
         * chained.
         */
        public Builder setBrand(String brand){
            this.brand = brand;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        /**
         * Each call creates a new ClientInfo from the builder's current state, so one builder can
         * produce several objects, and changes to it afterward do not alter objects already built.
         */
        public ClientInfo build() {
            return new ClientInfo(this);
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppDeviceId(String appDeviceId) {
            this.appDeviceId = appDeviceId;
            return this;
        }

        public Builder setAppDeviceFingerprint(String appDeviceFingerprint) {
            this.appDeviceFingerprint = appDeviceFingerprint;
            return this;
        }

        public Builder setAppEnvironment(String appEnvironment) {
            this.appEnvironment = appEnvironment;
            return this;
        }

        public Builder setAppCountry(String appCountry) {
            this.appCountry = appCountry;
            return this;
        }

        public Builder setAppOSVersion(String appOSVersion) {
            this.appOSVersion = appOSVersion;
            return this;
        }
    }

    public ClientInfo(Builder builder) {
        this.appVersion = builder.appVersion;
        this.appDeviceId = builder.appDeviceId;
        this.appDeviceFingerprint = builder.appDeviceFingerprint;
        this.appEnvironment = builder.appEnvironment;
        this.appCountry = builder.appCountry;
        this.appLanguage = builder.appLanguage;
        this.appOSVersion = builder.appOSVersion;
        this.appDeviceName = builder.appDeviceName;
        this.customWebServer = builder.customWebServer;
        this.brand = builder.brand;
        this.model = builder.model;
        this.appsFlyerDeviceId = builder.appsFlyerDeviceId;
        this.isInternalBuild = builder.isInternalBuild;
        this.deviceRamSize = builder.deviceRamSize;
        this.clientName = builder.clientName;
        this.bcaxoWidgetDeviceId = builder.bcaxoWidgetDeviceId;
        this.appType = builder.appType;
        this.isFirstLaunch = builder.isFirstLaunch;
        this.urlBase = builder.urlBase;
        this.isDebug = builder.isDebug;
        // Must follow the assignments above: reading appDeviceFingerprint or appDeviceId before
        // they are copied from the builder would store null in these final fields.
        deviceFingerprint = appDeviceFingerprint;
        deviceId = appDeviceId;
    }

    /**
     * Getters return fields as stored; the fields are also public, so values may have changed
     * since build().
     */
    public String getCustomWebServer(){
        return customWebServer;
    }

    public String getAppCountry() {
        return appCountry;
    }

    public String getAppDeviceFingerprint() {
        return appDeviceFingerprint;
    }

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public String getAppDeviceName() {
        return appDeviceName;
    }

    public String getAppEnvironment() {
        return appEnvironment;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public String getAppOSVersion() {
        return appOSVersion;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppsFlyerDeviceId() {
        return appsFlyerDeviceId;
    }

    public String getBrand() {
        return brand;
    }

    public String getClientName() {
        return clientName;
    }

    public long getDeviceRamSize() {
        return deviceRamSize;
    }

    public String getModel() {
        return model;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    // Encodes "major.minor.patch" as major * 10000 + minor * 100 + patch; 0 if unparsable.
    public final int encodeSdkVersion(){
        // split takes a regex, so Pattern.quote makes "-" literal; everything from the first dash
        // on is dropped, e.g. "1.4.9-beta" becomes "1.4.9".
        String sdkVersionStr = "1.4.9".split(Pattern.quote("-"))[0];
        try {
            // Quoting matters here: an unquoted "." matches any character, so split would return
            // an empty array, parsed[0] would throw, and the method would return 0.
            String[] parsed = sdkVersionStr.split(Pattern.quote("."));
            int major = Integer.parseInt(parsed[0]);
            int minor = Integer.parseInt(parsed[1]);
            int bugfix = Integer.parseInt(parsed[2]);
            // For "1.4.9": 1 * 10000 + 4 * 100 + 9 = 10409; minor and patch must stay below 100,
            // or codes collide, e.g. 1.4.100 and 1.5.0 both give 10500.
            return major * 10000 + minor * 100 + bugfix;
        } catch (Exception ignored) { }
        return 0;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public boolean isInternalBuild() {
        return isInternalBuild;
    }
}
