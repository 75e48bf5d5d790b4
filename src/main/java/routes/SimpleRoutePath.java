package routes;

import app.routing.DeepLink;

/**
 * Matches a link whose path is exactly the given one.
 */
public class SimpleRoutePath extends RoutePath {
    public final String path;

    public SimpleRoutePath(String path) {
        this.path = path;
    }

    @Override
    public boolean matches(DeepLink link) {
        return path != null && path.equals(link.getPath());
    }
}
