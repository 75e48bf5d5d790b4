/*
 * Holds device and app settings in one object built through the nested Builder, whose constructor
 * gives every field except customWebServer a default, so callers override only what differs. The
 * private constructor copies the Builder field by field, and the getters return those fields
 * unchanged. The fields are public and non-final, so a built object can still be edited directly.
 */
package com.dalveren.react.sdk.bridge.modules.app.application;

import android.os.Build;

public class ApplicationData {

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public String getAppCountry() {
        return appCountry;
    }

    public String getAppDeviceFingerprint() {
        return appDeviceFingerprint;
    }

    public String getAppDeviceID() {
        return appDeviceID;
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

    public String getAppsFlyerDeviceID() {
        return appsFlyerDeviceID;
    }

    public String getBrand() {
        return brand;
    }

    public String getClientName() {
        return clientName;
    }

    public String getCustomWebServer() {
        return customWebServer;
    }

    public long getDeviceRamSize() {
        return deviceRamSize;
    }

    public String getModel() {
        return model;
    }

    public boolean isInternalBuild() {
        return isInternalBuild;
    }

    public boolean isReactDecentralized() {
        return isReactDecentralized;
    }

    /**
     * Public mutable fields that back the getters above; writing one after build() changes what
     * the matching getter returns.
     */
    public String appVersion;
    public String appDeviceID;
    public String appDeviceFingerprint;
    public String appEnvironment;
    public String appCountry;
    public String appLanguage;
    public String appOSVersion;
    public String appDeviceName;
    public String customWebServer;
    public String brand;
    public String model;
    public String appsFlyerDeviceID;
    public boolean isInternalBuild;
    public long deviceRamSize;
    public String clientName;
    public boolean isFirstLaunch;
    public int appType;
    public boolean isReactDecentralized;

    /**
     * Snapshots the Builder's values at build() time; changing the Builder afterwards leaves this
     * object as it was, so one Builder can produce several objects with different settings.
     */
    private ApplicationData(Builder builder) {
        appVersion = builder.appVersion;
        appDeviceID = builder.appDeviceID;
        appDeviceFingerprint = builder.appDeviceFingerprint;
        appEnvironment = builder.appEnvironment;
        appCountry = builder.appCountry;
        appLanguage = builder.appLanguage;
        appOSVersion = builder.appOSVersion;
        appDeviceName = builder.appDeviceName;
        customWebServer = builder.customWebServer;
        brand = builder.brand;
        model = builder.model;
        appsFlyerDeviceID = builder.appsFlyerDeviceID;
        isInternalBuild = builder.isInternalBuild;
        deviceRamSize = builder.deviceRamSize;
        clientName = builder.clientName;
        isFirstLaunch = builder.isFirstLaunch;
        appType = builder.appType;
        isReactDecentralized = builder.isReactDecentralized;
    }


    public static final class Builder {
        public String appVersion;
        public String appDeviceID;
        public String appDeviceFingerprint;
        public String appEnvironment;
        public String appCountry;
        public String appLanguage;
        public String appOSVersion;
        public String appDeviceName;
        public String customWebServer;
        public String brand;
        public String model;
        public String appsFlyerDeviceID;
        public boolean isInternalBuild;
        public long deviceRamSize;
        public String clientName;
        public boolean isFirstLaunch;
        public int appType;
        public boolean isReactDecentralized;

        /**
         * Defaults are set here rather than in field initialisers; customWebServer is the only
         * field left out, so it stays null unless set.
         */
        public Builder() {
            // Fixed string default, not read from the installed package; override it with
            // appVersion(...) to report a different version.
            appVersion = "22005";
            // Empty string rather than null, so a caller reading an unset identifier gets "" and
            // not null.
            appDeviceID = "";
            appDeviceFingerprint = "";
            appEnvironment = "live";
            appCountry = "SG";
            appLanguage = "en";
            // SDK_INT as text, so a device on Android 8.0 reports "26" rather than the release
            // name "8.0".
            appOSVersion = String.valueOf(Build.VERSION.SDK_INT);
            // Device name and model both start from Build.MODEL, so they match unless one of them
            // is overridden.
            appDeviceName = Build.MODEL;
            brand = Build.BRAND;
            model = Build.MODEL;
            appsFlyerDeviceID = "";
            // isInternalBuild, isFirstLaunch and isReactDecentralized default to false and appType
            // to 0, the same values Java would assign, so these lines do not change behaviour.
            isInternalBuild = false;
            // Zero means no RAM size was supplied; nothing here reads the device's real memory
            // size.
            deviceRamSize = 0L;
            // Fixed default client name; override it with clientName(...) for another client.
            clientName = "SHOPEE";
            isFirstLaunch = false;
            appType = 0;
            isReactDecentralized = false;
        }

        /**
         * Each setter stores its argument without checks and returns the Builder for chaining, so
         * passing null replaces a default with null.
         */
        public Builder appVersion(String val) {
            appVersion = val;
            return this;
        }

        public Builder appDeviceID(String val) {
            appDeviceID = val;
            return this;
        }

        public Builder appDeviceFingerprint(String val) {
            appDeviceFingerprint = val;
            return this;
        }

        public Builder appEnvironment(String val) {
            appEnvironment = val;
            return this;
        }

        public Builder appLanguage(String val) {
            appLanguage = val;
            return this;
        }

        public Builder appCountry(String val) {
            appCountry = val;
            return this;
        }

        public Builder customWebServer(String val) {
            customWebServer = val;
            return this;
        }

        public Builder appOSVersion(String val) {
            appOSVersion = val;
            return this;
        }

        public Builder appDeviceName(String val) {
            appDeviceName = val;
            return this;
        }

        public Builder brand(String val) {
            brand = val;
            return this;
        }

        public Builder model(String val) {
            model = val;
            return this;
        }

        public Builder appsFlyerDeviceID(String val) {
            appsFlyerDeviceID = val;
            return this;
        }

        public Builder isInternalBuild(boolean val) {
            isInternalBuild = val;
            return this;
        }

        public Builder deviceRamSize(long val) {
            deviceRamSize = val;
            return this;
        }

        public Builder clientName(String val) {
            clientName = val;
            return this;
        }

        public Builder isFirstLaunch(boolean val) {
            isFirstLaunch = val;
            return this;
        }

        public Builder appType(int val) {
            appType = val;
            return this;
        }

        public Builder isReactDecentralized(boolean val) {
            isReactDecentralized = val;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new, separate ApplicationData from the
         * current values.
         */
        public ApplicationData build() {
            return new ApplicationData(this);
        }
    }
}
