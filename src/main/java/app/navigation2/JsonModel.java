/*
 * Base for payload types that convert to and from JSON through the shared Gson in JsonConfig.
 * Subclasses get toJson and toJsonObject, and the static fromJson overloads build any class from a
 * string or a parsed tree.
 */
package app.navigation2;

import com.google.gson.JsonObject;

public abstract class JsonModel {

    public String toJson() {
        return JsonConfig.gson.toJson(this);
    }
    public JsonObject toJsonObject() {
        // getAsJsonObject throws when the serialized tree is not an object.
        return JsonConfig.gson.toJsonTree(this).getAsJsonObject();
    }


    public static <T> T fromJson(final String json, final Class<T> classOfT) {
        return JsonConfig.gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(final JsonObject jsonObject, final Class<T> classOfT) {
        return JsonConfig.gson.fromJson(jsonObject, classOfT);
    }

}
