package app.host;

import android.text.TextUtils;

import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

import app.domain.ServerDomain;
import app.env.EnvConfig;
import app.sdk.SdkRegistryHolder;

/**
 * Turns a service's host prefix (e.g. "api.mms") into its base URL when ServerDomain has no site
 * domain of its own: under the custom host the app gave the SDK registry, else under the country's
 * default domain.
 */
public final class HostResolver {

    private HostResolver() {
    }

    public static String resolveUrl(String prefix) {
        String domain = getCustomHost();
        if (TextUtils.isEmpty(domain)) {
            domain = ServerDomain.getCountryDomain(EnvConfig.getCountryInfo().getCountry());
        }
        return "https://" + prefix + "." + domain + "/";
    }

    private static String getCustomHost() {
        SDKRegistry registry = SdkRegistryHolder.getSdkRegistry();
        if (registry == null) {
            return null;
        }
        ApplicationModule module = registry.getApplicationModule();
        if (module == null) {
            return null;
        }
        ApplicationData data = module.getApplicationData();
        return data == null ? null : data.getCustomHost();
    }
}
