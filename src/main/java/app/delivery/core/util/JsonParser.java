package app.delivery.core.util;

import com.google.gson.Gson;

/** The other version's one Gson, for the JSON that screens hand each other in their extras. */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static Gson getInstance() {
        return GSON;
    }

    /** The push connection's user name: the site's prefix and name, then the driver's id. */
    public static String buildUserName(String prefixUserName, String website, String restaurantId) {
        return prefixUserName + website + "_" + restaurantId;
    }

    /** The push connection's password: the session's token and secret. */
    public static String buildPassword(String authToken, String authSecret) {
        return authToken + ":" + authSecret;
    }
}
