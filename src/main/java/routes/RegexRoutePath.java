package routes;

import java.util.regex.Pattern;

import app.routing.DeepLink;

/**
 * Matches a link whose whole path matches the regular expression.
 */
public class RegexRoutePath extends RoutePath {
    public final Pattern pattern;

    public RegexRoutePath(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public boolean matches(DeepLink link) {
        return link.getPath() != null && pattern.matcher(link.getPath()).matches();
    }
}
