package app.media3;

import android.content.Context;

/**
 * The media SDK's application context, set by the SDK's screens before they load resources.
 */
public class AppConfig {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
