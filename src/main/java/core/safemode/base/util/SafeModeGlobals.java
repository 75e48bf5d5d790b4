package core.safemode.base.util;

import android.content.Context;

/** What the safe mode module is installed with: the app's context and whether it runs in debug. */
public final class SafeModeGlobals {

    public static Context context;
    public static boolean debugMode;

    private SafeModeGlobals() {
    }
}
