package core.safemode.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/** Tells the safe mode listeners when the app comes to the foreground and leaves it. */
public final class SafeModeManager {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    public static final LinkedList<Listener> listeners = new LinkedList<>();

    private SafeModeManager() {
    }

    /** Counts the started activities: the first start is the foreground, the last stop the background. */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                for (Listener listener : listeners) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                for (Listener listener : listeners) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
