package app.httpdns2;

import com.dalveren.android.base.common.gson.Gsons;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON for the HTTP DNS module's server config and domain answers, through the app's shared Gson.
 * A string that does not parse gives null.
 */
public final class GsonUtil2 {
    private GsonUtil2() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return Gsons.INSTANCE.getGson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            HttpDnsLog.error("GsonUtil2", "fromJson: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        try {
            return Gsons.INSTANCE.getGson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            HttpDnsLog.error("GsonUtil2", "fromJsonList: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object src) {
        return Gsons.INSTANCE.getGson().toJson(src);
    }
}
