package app.navigation2;

import n9.k_2;

/**
 * Subclasses convert to and from JSON through the shared JsonConfig.gson, so its settings apply
 * everywhere.
 */
public abstract class JsonModel {

    public String toJson() {
        return JsonConfig.gson.u(this);
    }
    public k_2 toJsonObject() {
        return JsonConfig.gson.A(this).f();
    }


    public static <T> T fromJson(final String json, final Class<T> classOfT) {
        return JsonConfig.gson.l(json, classOfT);
    }

    public static <T> T fromJson(final k_2 jsonObject, final Class<T> classOfT) {
        return JsonConfig.gson.g(jsonObject, classOfT);
    }

}
