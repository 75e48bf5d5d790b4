/*
 * Keeps one process-wide SzAppContext built from the application context. The no-argument
 * getInstance returns null until getInstance(Context) has run, and contexts passed to later calls
 * are ignored.
 */
package app.videoconfig;

import android.content.Context;

/**
 * Holds the application context.
 */

public class SzContextHolder {

    public static SzAppContext instance;

    public static SzAppContext getInstance() {
        return instance;
    }

    public static synchronized SzAppContext getInstance(Context context) {
        if (instance == null) {
            instance = new SzAppContext(context.getApplicationContext());
        }
        return instance;
    }
}
