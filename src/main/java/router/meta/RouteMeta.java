/*
 * Describes a route: its target class, its interceptors and a parent RouteMeta.
 */
package router.meta;

import interceptor.RouteInterceptor;

public interface RouteMeta {
    RouteInterceptor[] getInterceptors();
    RouteMeta getParent();
    Class<?> getTargetClass();
}
