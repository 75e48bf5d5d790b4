package app.json;

import app.result.GsonHolder;

import com.google.gson.JsonObject;

/**
 * Base for models converted to and from JSON through the shared GsonHolder.gson.
 */
public abstract class JsonModel {

    public static <T> T fromJson(String json, Class<T> clz) {
        return GsonHolder.gson.fromJson(json, clz);
    }

    public String toJson() {
        return GsonHolder.gson.toJson(this);
    }

    public JsonObject toJsonObject() {
        return GsonHolder.gson.toJsonTree(this).getAsJsonObject();
    }

    public static <T> T fromJson(JsonObject e, Class<T> Class) {
        return GsonHolder.gson.fromJson(e, Class);
    }
}
