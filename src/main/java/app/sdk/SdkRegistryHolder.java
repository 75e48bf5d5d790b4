/*
 * Keeps an SDK registry and a list of redirect modules in static fields for global access. Each
 * getter returns whatever was last assigned, and null before that.
 */
package app.sdk;

import com.dalveren.sdk.modules.SDKRegistry;

import java.util.List;

import app.redirect.RedirectModule;

public class SdkRegistryHolder {
    public static SDKRegistry sdkRegistry;
    /**
     * This class has no setter for it, so it is null unless assigned directly.
     */
    public static List<RedirectModule> modules;

    public static List<RedirectModule> getModules() {
        return modules;
    }

    public static SDKRegistry getSdkRegistry() {
        return sdkRegistry;
    }

    public static void setSdkRegistry(SDKRegistry sdkRegistry) {
        SdkRegistryHolder.sdkRegistry = sdkRegistry;
    }
}
