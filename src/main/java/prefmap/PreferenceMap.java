package prefmap;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A map kept as one JSON object under one preference key: each entry's key is the text of its K (keyClass names K's type), its
 * value V written with Gson. Every put writes the whole object back.
 */
public class PreferenceMap<K, V> {
    private final Gson gson = new Gson();
    private final SharedPreferences sharedPreferences;
    private final String name;
    private final Class<V> valueClass;

    public PreferenceMap(SharedPreferences sharedPreferences, String name, Class<K> keyClass, Class<V> valueClass) {
        this.sharedPreferences = sharedPreferences;
        this.name = name;
        this.valueClass = valueClass;
    }

    private JsonObject read() {
        String json = sharedPreferences.getString(name, null);
        if (json == null) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public V get(K key) {
        JsonElement value = read().get(String.valueOf(key));
        return value == null || value.isJsonNull() ? null : gson.fromJson(value, valueClass);
    }

    public void put(K key, V value) {
        JsonObject map = read();
        map.add(String.valueOf(key), gson.toJsonTree(value));
        sharedPreferences.edit().putString(name, map.toString()).apply();
    }

    public void clear() {
        sharedPreferences.edit().remove(name).apply();
    }
}
