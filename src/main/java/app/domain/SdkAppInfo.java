/*
 * Resolves the app id, name, version, app key and user id, plus the shared HTTP client, from two
 * sources. Each getter first takes the value from EnvConfig and uses it if it is set. Otherwise it
 * walks from the registry in SdkRegistryHolder down to the module's data object. If any link in
 * that chain is null, it returns an empty default: "" for strings, -1 for the numeric user id, or
 * null for the client. Nothing is cached, so every call reads both sources again and sees any
 * registry installed later.
 */
package app.domain;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoData;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;

import app.env.EnvConfig;
import app.sdk.SdkRegistryHolder;
import okhttp3.OkHttpClient;

public class SdkAppInfo {
    /**
     * Reads the id from the country info, while the other string getters read the app info. A null
     * or empty id falls through to the registry.
     */
    public static String getAppId() {
        if (!TextUtils.isEmpty(EnvConfig.getCountryInfo().getAppId())) {
            return EnvConfig.getCountryInfo().getAppId();
        }
        // The registry and each module are null-checked one level at a time. A registry that is
        // not set up, or a module that is missing, therefore yields "" instead of a
        // NullPointerException.
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry != null) {
            ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
            if (applicationModule != null) {
                ApplicationData data = applicationModule.getApplicationData();
                if (data != null) {
                    return data.getAppId();
                }
            }
        }
        return "";
    }

    public static String getAppName() {
        if (!TextUtils.isEmpty(EnvConfig.getAppInfo().getAppName())) {
            return EnvConfig.getAppInfo().getAppName();
        }
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry != null) {
            ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
            if (applicationModule != null) {
                ApplicationData data = applicationModule.getApplicationData();
                if (data != null) {
                    return data.getAppName();
                }
            }
        }
        return "";
    }

    public static String getAppVersion() {
        if (!TextUtils.isEmpty(EnvConfig.getAppInfo().getAppVersion())) {
            return EnvConfig.getAppInfo().getAppVersion();
        }
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry != null) {
            ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
            if (applicationModule != null) {
                ApplicationData data = applicationModule.getApplicationData();
                if (data != null) {
                    return data.getAppVersion();
                }
            }
        }
        return "";
    }

    /**
     * The string config value is checked on its own, apart from getUserIdNumber. A config can
     * therefore set one form of the user id without the other.
     */
    public static String getUserId() {
        if (!TextUtils.isEmpty(EnvConfig.getAppInfo().getUserId())) {
            return EnvConfig.getAppInfo().getUserId();
        }
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry != null) {
            UserInfoModule userInfoModule = sdkRegistry.getUserInfoModule();
            if (userInfoModule != null) {
                UserInfoData user = userInfoModule.getUserInfoData();
                if (user != null) {
                    // The registry holds the id as a number, so it is turned into text here, e.g.
                    // 12345 becomes "12345".
                    return String.valueOf(user.getUserId());
                }
            }
        }
        return "";
    }

    public static String getAppKey() {
        if (!TextUtils.isEmpty(EnvConfig.getAppInfo().getAppKey())) {
            return EnvConfig.getAppInfo().getAppKey();
        }
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry != null) {
            ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
            if (applicationModule != null) {
                ApplicationData data = applicationModule.getApplicationData();
                if (data != null) {
                    return data.getAppKey();
                }
            }
        }
        return "";
    }

    /**
     * Has no EnvConfig override and can return null, so callers must handle a missing network
     * module. The holder is read up to three times here rather than once.
     */
    @Nullable
    public static OkHttpClient getHttpClient() {
        if (SdkRegistryHolder.getSdkRegistry() != null
                && SdkRegistryHolder.getSdkRegistry().getNetworkModule() != null) {
            return SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient();
        }
        return null;
    }

    /**
     * -1 marks an unset config value. Any other number, including 0, wins over the registry.
     */
    public static long getUserIdNumber() {
        if (EnvConfig.getAppInfo().getUserIdNumber() != -1L) {
            return EnvConfig.getAppInfo().getUserIdNumber();
        }
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry != null) {
            UserInfoModule userInfoModule = sdkRegistry.getUserInfoModule();
            if (userInfoModule != null) {
                UserInfoData user = userInfoModule.getUserInfoData();
                if (user != null) {
                    return user.getUserId();
                }
            }
        }
        // Uses the same -1 sentinel as the config check, so callers can test for "unknown" with
        // one comparison.
        return -1L;
    }
}
