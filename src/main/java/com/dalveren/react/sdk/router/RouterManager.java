/*
 * A lazily created singleton holding the name-to-activity-class map that MainRouter reads to build
 * its native routes. The constructor fills the map through loadRouterMap. Any throwable there is
 * printed and swallowed, leaving whatever entries were already added.
 */
package com.dalveren.react.sdk.router;

import java.util.HashMap;
import java.util.Map;

public class RouterManager {
    public static volatile RouterManager instance;

    public static RouterManager get() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }

    public Map<String, Class> routerMap = new HashMap<>();

    public RouterManager() {
        try {
            loadRouterMap();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public Map<String, Class> getRouterMap() {
        return routerMap;
    }

    private void loadRouterMap() {
    }
}
