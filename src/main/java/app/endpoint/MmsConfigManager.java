/*
 * Singleton wrapper around ConfigManager that catches any Throwable from each call and logs its
 * message under one tag instead of passing it on.
 */
package app.endpoint;

import com.dalveren.sz.livelogreport.config.ConfigManager;

import app.logging5.Logger2;

public class MmsConfigManager {
    public static volatile MmsConfigManager INSTANCE = null;

    public static MmsConfigManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MmsConfigManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MmsConfigManager();
                }
            }
        }
        return INSTANCE;
    }

    public String getMd5Config() {
        // Starts as an empty string, so a failed call returns "" and a successful one returns
        // whatever ConfigManager gives.
        String s = "";
        try {
            s = ConfigManager.getInstance().getMd5ConfigStr();
        } catch (Throwable e) {
            Logger2.error("MMSDataManager", e.getMessage());
        }
        return s;
    }

    public String getConfigData() {
        String s = "";
        try {
            s = ConfigManager.getInstance().getConfigData();
        } catch (Throwable e) {
            Logger2.error("MMSDataManager", e.getMessage());
        }
        return s;
    }

    public void onNetworkChanged() {
        try {
            ConfigManager.getInstance().onNetworkChanged();
        } catch (Throwable e) {
            Logger2.error("MMSDataManager", e.getMessage());
        }
    }

    public void setConfigContent(String s) {
        try {
            // The content is logged before it is handed to the static setConfigContent.
            Logger2.info("MMSDataManager", "setConfigContent string： " + s);
            ConfigManager.setConfigContent(s);
        } catch (Throwable e) {
            Logger2.error("MMSDataManager", e.getMessage());
        }
    }
}
