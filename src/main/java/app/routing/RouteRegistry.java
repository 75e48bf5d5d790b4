/*
 * Process-wide registry that maps each route type to the Routers registered for it. find asks each
 * of those Routers in turn and returns the first handler found.
 */
package app.routing;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

public class RouteRegistry {

    public static RouteRegistry instance;
    public SparseArray<Set<Router>> handlersByType = new SparseArray<>();

    /**
     * The singleton is created lazily, and this method is synchronized so that only one instance
     * is ever made.
     */
    public static synchronized RouteRegistry getInstance() {
        if (instance == null) {
            instance = new RouteRegistry();
        }
        return instance;
    }

    public void register(int routeType, Router router) {
        Set<Router> routers = handlersByType.get(routeType);
        if (routers == null) {
            // A HashSet ignores a Router registered twice for the same type.
            routers = new HashSet<>();
        }
        routers.add(router);
        handlersByType.put(routeType, routers);
    }

    public RouteHandler find(DeepLink link) {
        int routeType = link.getRouteType();
        Set<Router> routers = handlersByType.get(routeType);
        if (routers != null) {
            // HashSet iteration order is not defined, so when two Routers match the same link,
            // which one wins is not fixed.
            for (Router r : routers) {
                RouteHandler h = r.findHandler(link);
                if (h != null) return h;
            }
        }
        return null;
    }
}
