/*
 * Registers with the Application when constructed and forwards only the resume and pause events of
 * every Activity to one replaceable ActivityCallback. Until setCallback runs, or after it is given
 * null, these events go to a no-op and are lost. All other lifecycle events are received but
 * ignored.
 */
package app.chat.mapper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

public class LiveChatActivityTracker {

    public final Application application;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public ActivityCallback callback;

    public LiveChatActivityTracker(@NonNull Application application) {
        this.application = application;

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The log line calls getCallback separately, so with no callback set it prints a
                // fresh no-op instance, not the one that receives the event.
                Log.d("LiveChat", "activity resumed " + activity + " callback " + getCallback());
                getCallback().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("LiveChat", "activity paused" + activity + " callback " + getCallback());
                getCallback().onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };

        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Builds a new anonymous no-op on each call when no callback is set, so the result is never
     * null and the lifecycle handlers need no null check.
     */
    public final ActivityCallback getCallback() {
        return this.callback != null ? this.callback : new ActivityCallback() {
            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }
        };
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    public interface ActivityCallback {
        void onActivityResumed(Activity activity);
        void onActivityPaused(Activity activity);
    }
}
