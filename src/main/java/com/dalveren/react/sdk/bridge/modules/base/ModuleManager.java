package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The modules and view managers of the annotated classes: the module processors write one
 * {@code <Module>RNModuleMap} (IReactSign) and one {@code <Module>RNViewManagerMap}
 * (IReactViewManagerSign) per app module, and this loads them by those names.
 */
public class ModuleManager {
    private static final String[] APP_MODULES = {"Driver"};
    private static final String MAP_PACKAGE = "com.dalveren.react.module.";
    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager get() {
        return INSTANCE;
    }

    public List<NativeModule> getModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (String appModule : APP_MODULES) {
            List<? extends NativeModule> loaded = load(appModule + "RNModuleMap", "loadRNModules", reactContext);
            if (loaded != null) {
                modules.addAll(loaded);
            }
        }
        return modules;
    }

    public List<ViewManager> getViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        for (String appModule : APP_MODULES) {
            List<? extends ViewManager> loaded = load(appModule + "RNViewManagerMap", "loadRNViewManager", reactContext);
            if (loaded != null) {
                viewManagers.addAll(loaded);
            }
        }
        return viewManagers;
    }

    /** Null when the map was not built into the app. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> load(String mapName, String loader, ReactApplicationContext reactContext) {
        Class<?> map;
        try {
            map = Class.forName(MAP_PACKAGE + mapName);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            for (Method method : map.getMethods()) {
                if (method.getName().equals(loader)) {
                    return (List<T>) (method.getParameterCount() == 0 ? method.invoke(null) : method.invoke(null, reactContext));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + mapName, e);
        }
        return null;
    }
}
