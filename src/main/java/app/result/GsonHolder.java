/*
 * Shares one static Gson instance that JsonModel uses for both parsing and serializing.
 */
package app.result;

import com.google.gson.Gson;

public class GsonHolder {
    public static Gson gson = new Gson();
}
