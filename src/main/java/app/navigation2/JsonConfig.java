package app.navigation2;

import com.google.gson.Gson;

import n9.l;

/**
 * Single shared instances; JsonModel serializes and parses through gson here.
 */
public class JsonConfig {
    public static Gson      gson;
    public static l         parser;
    public static String    emptyJson;

    static {
        JsonConfig.gson = new Gson();
        JsonConfig.parser = new l();
        JsonConfig.emptyJson = "{}";
    }
}
