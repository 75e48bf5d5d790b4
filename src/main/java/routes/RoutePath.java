package routes;

import app.routing.DeepLink;

/**
 * The path part of a route: a RouteHandler answers the links whose path this matches.
 */
public abstract class RoutePath {
    public abstract boolean matches(DeepLink link);
}
