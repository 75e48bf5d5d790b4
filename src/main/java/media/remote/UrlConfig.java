/*
 * Builds every request URL the media downloaders use from the app's country and environment.
 * Static file URLs embed only the lower-cased region. The music API URL is built on getBaseUrl,
 * which also adds an environment segment to the host.
 */
package media.remote;

import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

import app.sdk.SdkRegistryHolder;

import app.delivery.core.util.ResourceUtils;

import app.res.StringIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * mediasdk request URL configuration
 */
public class UrlConfig {
    public static String getRegion() {
        // Defaults to empty when the registry or application module is missing, giving a path
        // segment such as mediasdk-live-/.
        String region = "";
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        if (sdkRegistry != null) {
            ApplicationModule applicationModule = sdkRegistry.getApplicationModule();
            if (applicationModule != null) {
                region = applicationModule.getApplicationData().getCountry();
            }
        }
        // Lower-cased so that a country code like SG becomes sg in paths and host names.
        return region.toLowerCase();
    }

    public static String getEnvName() {
        SDKRegistry sdkRegistry = SdkRegistryHolder.getSdkRegistry();
        String env = sdkRegistry.getApplicationModule().getApplicationData().getEnvironment();
        // Non-live environments map to a string resource that is used as a host prefix; live and
        // any unknown value map to empty.
        if ("test".equals(env)) {
            return ResourceUtils.getString(StringIds.env_test);
        } else if ("uat".equals(env)) {
            return ResourceUtils.getString(StringIds.env_uat);
        } else if ("staging".equals(env)) {
            return ResourceUtils.getString(StringIds.env_staging);
        } else if ("live".equals(env)) {
            return "";
        }
        return "";
    }

    public static String getTemplateDirUrl() {
        return String.format("https://cdn.store.example/media/mediasdk-live-%s/pub/template/", getRegion());
    }

    public static String getTemplatesJsonUrl() {
        return String.format("https://cdn.store.example/media/mediasdk-live-%s/pub/template/templates.json", getRegion());
    }

    public static String getMagicUrl() {
        return String.format("https://cdn.store.example/media/mediasdk-live-%s/pub/magic/", getRegion());
    }

    public static String getMagicResourcesUrl() {
        return String.format("https://cdn.store.example/media/mediasdk-live-%s/pub/magic/resources/", getRegion());
    }

    public static String getCacheConfigUrl() {
        return String.format("https://cdn.store.example/media/mediasdk-live-%s/pub/cache/config.json", getRegion());
    }

    public static String getMusicTabUrl(String tabId, String pageInfo) {
        // Page size is fixed at 20. tabId and pageInfo are URL encoded before insertion.
        String url = "api/v1/resource/music/tab/data?tab_id=%s&page_context=%s&limit=20";
        // Example: tabId "a b" and pageInfo "x" give getBaseUrl() +
        // "api/v1/resource/music/tab/data?tab_id=a+b&page_context=x&limit=20".
        return String.format("%s%s", getBaseUrl(), String.format(url, encodeParam(tabId), encodeParam(pageInfo)));
    }

    private static String encodeParam(String value) {
        if (value == null) {
            // A null value passes through unchanged, and String.format then writes it as the text
            // null.
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this fallback to the raw value is not expected to
            // run.
            return value;
        }
    }

    public static String getBaseUrl() {
        String baseUrl = "https://sv.%sstore.%s.example/";
        return String.format(baseUrl, getEnvName(), getRegion());
    }
}
