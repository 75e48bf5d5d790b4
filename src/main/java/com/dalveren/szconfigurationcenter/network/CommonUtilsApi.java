/*
 * Static helpers that read app, device, environment and user data from the SDK registry held by
 * SdkRegistryHolder. Each falls back to a default ("", "live" or 0) when the registry, its module
 * or its data is absent. getConfigUrl joins a fixed prefix with the environment and lets
 * HostResolver turn the result into a URL. Two file helpers write and read whole text files,
 * printing and swallowing any error.
 */
package com.dalveren.szconfigurationcenter.network;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import app.host.HostResolver;

import app.sdk.SdkRegistryHolder;

public class CommonUtilsApi {

    public static final String TAG = "CommonUtilsApi";
    /**
     * The prefix passed to HostResolver by getConfigUrl, either alone or followed by "." and the
     * environment.
     */
    public static final String BASE_CONFIG_URL_PREFIX = "talrizo";
    public static final String BASE_CONFIG_URL_SUFFIX = "vendor";
    public static final String BASE_LIVE_CONFIG_URL = "https://talrizo.vendor.example.";
    public static final String BASE_STAGING_CONFIG_URL = "https://talrizo.staging.vendor.example.";
    public static final String BASE_TEST_CONFIG_URL = "https://talrizo.test.vendor.example.";
    public static final String BASE_UAT_CONFIG_URL = "https://talrizo.uat.vendor.example.";

    public static final String COUNTRY_BR = "BR";
    public static final String COUNTRY_ID = "ID";
    public static final String COUNTRY_IR = "IR";
    public static final String COUNTRY_SG = "SG";
    public static final String COUNTRY_PH = "PH";
    public static final String COUNTRY_MM = "MM";
    public static final String COUNTRY_MY = "MY";
    public static final String COUNTRY_TH = "TH";
    public static final String COUNTRY_TW = "TW";
    public static final String COUNTRY_HK = "HK";
    public static final String COUNTRY_VN = "VN";

    public static final String ENV_LIVE = "live";
    public static final String ENV_UAT = "uat";
    public static final String ENV_STAGING = "staging";
    public static final String ENV_TEST = "test";

    /**
     * Falls back to "live" both when no ApplicationData exists and when its environment is null or
     * empty.
     */
    public static String getEnvironment() {
        ApplicationData applicationData = getApplicationData();
        String environment = applicationData == null ? "live" : applicationData.getEnvironment();
        return !TextUtils.isEmpty(environment) ? environment : "live";
    }

    /**
     * Returns null when either the registry or its application module is missing; every caller in
     * this class checks for that.
     */
    public static ApplicationData getApplicationData() {
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry == null) {
            return null;
        }

        ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
        if (applicationModule == null) {
            return null;
        }
        return applicationModule.getApplicationData();
    }

    /**
     * Unlike getEnvironment, this falls back to "live" only when the registry, module or data is
     * missing. An empty or null environment string from ApplicationData is returned as is; for
     * example, "" makes getConfigUrl resolve "talrizo.".
     */
    public static String getEnvironmentFromRegistry() {
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry == null || sdkRegistry.getApplicationModule() == null) {
            return "live";
        }

        ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
        if (applicationModule == null) {
            return "live";
        }

        ApplicationData applicationData = applicationModule.getApplicationData();
        return applicationData == null ? "live" : applicationData.getEnvironment();
    }

    /**
     * Returns "" when the registry, module or data is missing; otherwise it returns whatever
     * getCountry gives.
     */
    public static String getCountryCode() {
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry == null || sdkRegistry.getApplicationModule() == null) {
            return "";
        }
        ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
        if (applicationModule == null) {
            return "";
        }

        ApplicationData applicationData = applicationModule.getApplicationData();
        return applicationData == null ? "" : applicationData.getCountry();
    }

    /**
     * With a custom host set, only the bare prefix is resolved. Otherwise the environment is
     * appended, e.g. "talrizo.staging". The country is only logged.
     */
    public static String getConfigUrl() {
        if (TextUtils.isEmpty(CommonUtilsApi.getBuildType())) {
            Log.d("VideoConfig", "build type = " + "release");
        }

        String Url;
        String country = getCountryCode();
        ApplicationData applicationData = getApplicationData();
        if (applicationData != null && !TextUtils.isEmpty(applicationData.getCustomHost())) {
            Url = HostResolver.resolveUrl(BASE_CONFIG_URL_PREFIX);
        } else {
            Url = HostResolver.resolveUrl(BASE_CONFIG_URL_PREFIX + "." + getEnvironmentFromRegistry());
        }
        Log.d(TAG, "Url: " + Url + " country: " + country);
        return Url;
    }

    /**
     * Returns the same value as getEnvironment, so "live" when nothing is set.
     */
    public static String getBuildType() {
        return getEnvironment();
    }

    /**
     * Returns "" when there is no ApplicationData; otherwise the stored value unchanged.
     */
    public static String getDeviceModel() {
        ApplicationData applicationData = getApplicationData();
        return applicationData == null ? "" : applicationData.getDeviceModel();
    }

    public static String getAppVersion() {
        ApplicationData applicationData = getApplicationData();
        return applicationData == null ? "" : applicationData.getAppVersion();
    }

    public static String getOsVersion() {
        ApplicationData applicationData = getApplicationData();
        return applicationData == null ? "" : applicationData.getOsVersion();
    }

    public static String getDeviceId() {
        ApplicationData applicationData = getApplicationData();
        return applicationData == null ? "" : applicationData.getDeviceId();
    }

    /**
     * A fixed comma-separated list, not read from the registry.
     */
    public static String getSupportSdkVersions() {
        return "0,1";
    }

    /**
     * Returns 0 when the registry, user module or user data is absent, so 0 stands for no known
     * user here.
     */
    public static long getUserId() {
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry == null || sdkRegistry.getUserInfoModule() == null) {
            return 0L;
        }
        UserInfoModule userInfoModule = sdkRegistry.getUserInfoModule();
        if (userInfoModule.getUserInfoData() != null) {
            return userInfoModule.getUserInfoData().getUserId();
        }
        return 0L;
    }


    /**
     * Creates missing parent directories before opening the writer, since FileWriter cannot create
     * them. Existing content is replaced and text is written in the platform default charset. Any
     * error is printed and otherwise ignored, leaving the caller no signal of failure.
     */
    public static void writeFileText(String fileName, String content) {
        FileWriter writer = null;
        try {
            File file = new File(fileName);
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }

            writer = new FileWriter(new File(fileName));
            writer.write(content);
            writer.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    // Close errors are ignored, since the data was already flushed.
                    writer.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, when nothing is read, or on any error; an empty file
     * therefore gives null, not "". Bytes are decoded with the platform default charset.
     */
    public static String readFileText(String configFilePath) {
        File file = new File(configFilePath);
        if (!file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        String fileString = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized by available() and filled with a single read.
            byte[] fileBuffer = new byte[fis.available()];
            int count = fis.read(fileBuffer);
            if (count > 0) {
                fileString = new String(fileBuffer);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable t) {

                }
            }
        }
        return fileString;
    }
}
