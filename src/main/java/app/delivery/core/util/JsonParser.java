package app.delivery.core.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The older app's one JSON parser: a shared Gson. */
public final class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    private final Gson gson = new Gson();

    public static JsonParser get() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
