package app.json;

import serialization.JsonHelper;

import n9.k_2;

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

    public k_2 toJsonObject() {
        return JsonHelper.converter.A(this).f();
    }

    public static <T> T fromJson(k_2 e, Class<T> Class) {
        return JsonHelper.converter.g(e, Class);
    }
}
