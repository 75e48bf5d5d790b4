/*
 * Gives models a JSON round trip through the shared Gson: fromJson parses into the given class,
 * and toJson serializes the runtime object.
 */
package app.result;

public abstract class JsonModel {
    public static <T> T fromJson(String json, Class<T> clz) {
        return GsonHolder.gson.fromJson(json, clz);
    }

    public String toJson() {
        return GsonHolder.gson.toJson(this);
    }
}
