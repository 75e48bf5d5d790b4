/*
 * Fills the given route registry with two routers. The constructor first registers the
 * React-Native router, holding the catch-all AppReactRoute, at slot 1. It then registers a native
 * router at slot 0, with one handler per name-to-activity entry from RouterManager.
 */
package com.dalveren.react.sdk.router;

import android.app.Activity;

import app.routing.RouteHandler;
import app.routing.Router;
import app.routing.RouteRegistry;
import routes.SimpleRoutePath;
import routes.RoutePath;

import java.util.Map;

public class MainRouter {
    public final RouteRegistry mRegistry;

    public MainRouter(RouteRegistry registry) {
        mRegistry = registry;
        this.initRNRouter();
        this.initNativeRouter();
    }

    private void initNativeRouter() {
        Router ROUTER = new Router("Native-Router");
        addNativeRouterByAnnotation(ROUTER);
        mRegistry.register(0, ROUTER);
    }

    private void addNativeRouterByAnnotation(Router ROUTER) {
        Map<String, Class> routerMap = RouterManager.get().getRouterMap();
        for (Map.Entry<String, Class> entry : routerMap.entrySet()) {
            final String name = entry.getKey();
            final Map.Entry<String, Class> entryF = entry;
            // Each anonymous handler matches its name exactly and opens the mapped activity class.
            // An empty map leaves this router with no handlers.
            ROUTER.addHandler(new RouteHandler() {
                @Override
                public RoutePath getPath() {
                    return new SimpleRoutePath(name);
                }

                @Override
                public Class<? extends Activity> getActivity() {
                    return entryF.getValue();
                }
            });
        }
    }

    private void initRNRouter() {
        Router ROUTER = new Router("React-Native");
        ROUTER.addHandler(new AppReactRoute());
        mRegistry.register(1, ROUTER);
    }

}
