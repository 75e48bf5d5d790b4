package com.dalveren.shopeetracker.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The tracker's JSON helpers: one plain Gson and one that writes nulls. */
public final class GsonUtils {
    private static final Gson gson = new Gson();
    public static final Gson serializeNullsGson = new GsonBuilder().serializeNulls().create();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object, boolean serializeNulls) {
        return (serializeNulls ? serializeNullsGson : gson).toJson(object);
    }

    /** Null when the text is no JSON object. */
    public static JsonObject fromString(String json) {
        try {
            return fromStringWithoutCatch(json);
        } catch (RuntimeException e) {
            Logger.debug(e);
            return null;
        }
    }

    public static JsonObject fromStringWithoutCatch(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
