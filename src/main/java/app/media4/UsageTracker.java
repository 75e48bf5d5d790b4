package app.media4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether a dialog may still be shown or dismissed for a context. */
public class UsageTracker {
    private UsageTracker() {
    }

    /** True for no context, or for one whose activity is finishing or destroyed. */
    public static boolean isContextInvalid(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
