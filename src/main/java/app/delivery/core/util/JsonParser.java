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
}
