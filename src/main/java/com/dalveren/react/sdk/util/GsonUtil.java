/*
 * Wraps a shared Gson and JsonParser so that JSON failures are logged and turned into null instead
 * of being thrown. It also converts a parameter map into a JsonObject. Callers must therefore
 * check every result for null.
 */
package com.dalveren.react.sdk.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.react.sdk.log.ReactLog;

import java.util.Map;

public class GsonUtil {
    public static final String TAG = "GsonUtil";

    public static final String EMPTY_JSON_OBJECT = "{}";
    public static final String EMPTY_JSON_ARRAY = "[]";

    public static final Gson GSON = new Gson();
    public static final JsonParser GSON_PARSER = new JsonParser();

    @Nullable
    public static <T> T fromJson(@NonNull String json, @NonNull Class<T> classType) {
        try {
            // Catching Throwable turns malformed input and type mismatches into null, so callers
            // cannot tell a failure from a JSON null literal, which Gson also returns as null.
            return GSON.fromJson(json, classType);
        } catch (Throwable t) {
            ReactLog.e(TAG, "fromJson error", t);
            return null;
        }
    }

    @Nullable
    public static JsonObject parse(String jsonString) {
        if (jsonString == null) return null;
        try {
            // Valid JSON that is not an object, such as an array, makes getAsJsonObject throw;
            // that is caught, so such input also yields null.
            return GSON_PARSER.parse(jsonString).getAsJsonObject();
        } catch (Throwable t) {
            ReactLog.e(TAG, "parse error", t);
            return null;
        }
    }

    /**
     * Returns null when the map is null or when no entry survives filtering, because the object is
     * created only for the first kept entry. For example, {"a":1,"":2,"b":null} gives {"a":1}.
     */
    public static JsonObject parseParamMap(Map<String, ?> params) {
        if (params == null) {
            return null;
        }

        JsonObject jsonObject = null;
        for (Map.Entry<String, ?> param : params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();

            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }

            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }

            // The typed branches keep numbers, booleans and characters as JSON primitives, with a
            // Character stored as a one-character string. Any other object falls back to its
            // toString text.
            if (value instanceof Number) {
                jsonObject.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                jsonObject.addProperty(key, (Boolean) value);
            } else if (value instanceof Character) {
                jsonObject.addProperty(key, (Character) value);
            } else if (value instanceof String) {
                jsonObject.addProperty(key, (String) value);
            } else if (value instanceof JsonElement) {
                // An existing JsonElement is nested as a tree rather than turned into its string
                // form.
                jsonObject.add(key, (JsonElement) value);
            } else {
                jsonObject.addProperty(key, value.toString());
            }
        }

        return jsonObject;
    }
}
