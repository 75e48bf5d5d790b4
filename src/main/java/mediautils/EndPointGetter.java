package mediautils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;

/**
 * Android 8.0 refuses a fixed orientation to a translucent or floating screen ("Only fullscreen
 * opaque activities can request orientation"); such a screen drops it before onCreate
 * (mediabase.BaseActivity.relaunchIfNeeded).
 */
public final class EndPointGetter {
    private EndPointGetter() {
    }

    /** True on Android 8.0 when the activity's window is translucent or floating. */
    public static boolean check(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return false;
        }
        TypedArray attributes = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return attributes.getBoolean(0, false) || attributes.getBoolean(1, false);
        } finally {
            attributes.recycle();
        }
    }
}
