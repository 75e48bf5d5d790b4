package app.videoconfig;

import com.google.gson.Gson;

/**
 * Shared Gson instance.
 */

public class GsonHolder {
    /**
     * One Gson shared by all callers; Gson instances are thread-safe.
     */
    public static Gson gson = new Gson();
}
