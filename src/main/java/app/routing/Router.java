/*
 * Holds RouteHandlers in the order they were added; findHandler returns the first one whose
 * RoutePath matches, so handlers added earlier win.
 */
package app.routing;

import java.util.ArrayList;

public class Router {
    public ArrayList<RouteHandler> handlers = new ArrayList<>();

    public Router(String name) {

    }

    public Router addHandler(RouteHandler handler) {
        handlers.add(handler);
        // Returning this lets addHandler calls be chained.
        return this;
    }

    public RouteHandler findHandler(DeepLink link) {
        for (RouteHandler h : handlers) {
            if (h.getPath().matches(link)) {
                return h;
            }
        }
        return null;
    }
}
