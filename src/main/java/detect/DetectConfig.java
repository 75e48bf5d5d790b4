package detect;

import android.content.Context;

/**
 * The application context the network detect classes work with, set by DetectManager when a detect
 * task is about to run.
 */
public class DetectConfig {

    public static Context application;

    /** Turns the network monitor's debug feature on without its remote toggle; off unless set. */
    public static boolean DEBUG_ENABLED;

    public static void init(Context context) {
        if (context != null) {
            application = context.getApplicationContext();
        }
    }

    public static Context getApplication() {
        return application;
    }
}
