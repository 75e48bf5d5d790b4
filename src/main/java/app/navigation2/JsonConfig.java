/*
 * Holds one Gson instance, one JSON parser and an empty-object string, created once when the class
 * loads and shared by all JSON conversions.
 */
package app.navigation2;

import com.google.gson.Gson;

import com.google.gson.JsonParser;

public class JsonConfig {
    public static Gson      gson;
    public static JsonParser         parser;
    public static String    emptyJson;

    static {
        JsonConfig.gson = new Gson();
        JsonConfig.parser = new JsonParser();
        JsonConfig.emptyJson = "{}";
    }
}
