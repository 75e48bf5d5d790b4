package app.media4;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera's beauty levels the user last chose, per beauty type (1 primary, 2 secondary), kept
 * across sessions. -1 until a level was chosen.
 */
public class BeautyPrefs {
    private static final String PREFS = "media_sdk_beauty";
    private static final String KEY_PRIMARY = "primary_level";
    private static final String KEY_SECONDARY = "secondary_level";

    private BeautyPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePrimaryLevel(Context context, int level) {
        prefs(context).edit().putInt(KEY_PRIMARY, level).apply();
    }

    public static void saveSecondaryLevel(Context context, int level) {
        prefs(context).edit().putInt(KEY_SECONDARY, level).apply();
    }

    public static int getPrimaryLevel(Context context) {
        return prefs(context).getInt(KEY_PRIMARY, -1);
    }

    public static int getSecondaryLevel(Context context) {
        return prefs(context).getInt(KEY_SECONDARY, -1);
    }

    /** The camera's current beauty level in percent: the primary level, 0 until one was chosen. */
    public static int getBeautyPct(Context context) {
        return Math.max(getPrimaryLevel(context), 0);
    }
}
