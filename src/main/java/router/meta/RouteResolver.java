/*
 * Looks up the RouteMeta that describes a given class.
 */
package router.meta;

public interface RouteResolver {
    RouteMeta resolve(Class<?> clazz);
}
