/*
 * Parses a URL string once, at construction, into a route type, a path and a JsonObject of query
 * parameters, which RouteRegistry uses to choose a handler. http and https URLs become web routes
 * (type 3) that keep the whole URL as their path and have empty params. For other URLs with at
 * least two path segments, a first segment naming native or react-native sets the type and is
 * stripped from the path; otherwise every segment is kept and the type stays -1. isValid needs
 * both a successful parse and a known type.
 */
package app.routing;

import android.net.Uri;

import java.util.List;
import java.util.Set;

import com.google.gson.JsonObject;

public class DeepLink {

    public Uri uri;
    // -1: unknown, 0: native, 1: react-native, 3: web
    public int routeType;
    public JsonObject params;
    public String path;
    public boolean valid;
    public String url;

    /**
     * Because parse runs here, every field is set before any getter is called, and a parse failure
     * leaves valid false instead of throwing.
     */
    public DeepLink(String url) {
        this.url = url;
        parse();
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public int getRouteType() {
        return routeType;
    }

    public boolean isValid() {
        // A link that parsed without error but has an unknown type (-1) still counts as invalid.
        return valid && routeType != -1;
    }

    public final void parse() {
        try {
            uri = Uri.parse(url);
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                routeType = 3;
                params = new JsonObject();
                // Web links keep their query inside the path and never pass it to parseQuery.
                path = url;
                valid = true;
                return;
            }
            // The type is set to -1 first, so only a recognized first segment can change it to 0
            // or 1.
            routeType = -1;

            List<String> pathSegments = uri.getPathSegments();

            // A lone segment such as "native" leaves the type at -1, so the path becomes "native".
            if (pathSegments.size() >= 2) {

                String r = pathSegments.get(0);
                if ("native".equals(r) || "n".equals(r)) {
                    routeType = 0;
                }

                if ("react-native".equals(r) || "rn".equals(r)) {
                    routeType = 1;
                }
            }

            // for a known route type the first segment only names the type
            int baseIndex = 1;
            if (routeType == -1) baseIndex = 0;
            int i = 0;
            StringBuilder p = new StringBuilder();
            for (i = baseIndex; i < pathSegments.size(); i++) {
                p.append(pathSegments.get(i));
                if (i < pathSegments.size() - 1) {
                    p.append("/");
                }
            }

            path = p.toString();

            params = parseQuery(uri);

            valid = true;
        } catch (Exception e) {
            // Fields assigned before the exception keep their values; only valid is forced to
            // false.
            valid = false;
            reset();
        }
    }

    public final void reset() {

    }

    // a two-character suffix such as ".i" or ".b" on the name gives the value's type
    public final void putTypedParam(JsonObject params, String name, String value) {
        // "count.i=5" stores count as the integer 5. "id.i=9999999999" overflows int and is stored
        // as a long. "ratio.d=abc" fails to parse, so it is stored under the full name "ratio.d"
        // as the string "abc". A name of two characters or fewer, such as ".i", is never typed.
        boolean typed = false;
        if (name.length() > 2) {
            String c = name.substring(name.length() - 2);
            String key = name.substring(0, name.length() - 2);
            if (c.startsWith(".")) {
                switch (c) {
                    case ".d":
                        try {
                            params.addProperty(key, Double.parseDouble(value));
                            typed = true;
                        } catch (Exception ignored) {
                        }
                        break;
                    case ".i":
                        try {
                            params.addProperty(key, Integer.parseInt(value));
                            typed = true;
                        } catch (Exception ignored) {
                        }
                        if (!typed) {
                            try {
                                params.addProperty(key, Long.parseLong(value));
                                typed = true;
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                    case ".b":
                        try {
                            // This case never fails: parseBoolean gives true only for "true" in
                            // any letter case and false for anything else.
                            params.addProperty(key, Boolean.parseBoolean(value));
                            typed = true;
                        } catch (Exception ignored) {
                            typed = false;
                        }
                        break;
                    case ".j":
                    case ".s":
                    // Any other dot suffix, such as ".x", is stripped and the value is kept as a
                    // string.
                    default:
                        params.addProperty(key, value);
                        typed = true;
                }
            }
        }
        if (!typed) {
            params.addProperty(name, value);
        }
    }

    public final JsonObject parseQuery(Uri uri) {
        JsonObject p = new JsonObject();
        // getQueryParameterNames throws for a non-hierarchical URI such as mailto:x, and parse
        // then marks the link invalid. A repeated key appears once here, and getQueryParameter
        // returns only its first value.
        Set<String> keys = uri.getQueryParameterNames();
        if (keys != null) {
            for (String key : keys) {
                String value = uri.getQueryParameter(key);
                putTypedParam(p, key, value);
            }
        }

        return p;
    }
}
