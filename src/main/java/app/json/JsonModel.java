package app.json;

import serialization.JsonHelper;

import com.google.gson.JsonObject;

/**
 * Base for models converted to and from JSON through the shared JsonHelper.converter.
 */
public abstract class JsonModel {

    public static <T> T fromJson(String json, Class<T> clz) {
        return JsonHelper.converter.l(json, clz);
    }

    public String toJson() {
        return JsonHelper.converter.u(this);
    }

    public JsonObject toJsonObject() {
        return JsonHelper.converter.A(this).f();
    }

    public static <T> T fromJson(JsonObject e, Class<T> Class) {
        return JsonHelper.converter.g(e, Class);
    }
}
