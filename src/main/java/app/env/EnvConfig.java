package app.env;

import com.dalveren.sz.mmsendpointcommon.env.MMSCountryInfo;

import endpoint.ClientInfo;

/**
 * Holds the country/environment and the client info that the endpoint SDK code reads. The app sets
 * both at startup (ConfigInitTask2); until then they are the builders' defaults.
 */
public final class EnvConfig {
    private static volatile MMSCountryInfo countryInfo = new MMSCountryInfo.Builder().build();
    private static volatile ClientInfo appInfo = new ClientInfo.Builder().build();

    private EnvConfig() {
    }

    public static MMSCountryInfo getCountryInfo() {
        return countryInfo;
    }

    public static void setCountryInfo(MMSCountryInfo info) {
        countryInfo = info;
    }

    public static ClientInfo getAppInfo() {
        return appInfo;
    }

    public static void setClientInfo(ClientInfo info) {
        appInfo = info;
    }
}
