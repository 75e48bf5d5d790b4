package core.delivery.app.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import base.BaseActivity;
import com.pellavio.delivery.FdApplication;
import core.delivery.app.util.FileUtils;

/** Keeps FdApplication's current activity and logs low memory. */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity && FdApplication.instance != null) {
            FdApplication.instance.currentActivity = new WeakReference<>((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        FdApplication application = FdApplication.instance;
        if (application != null && application.currentActivity != null
                && application.currentActivity.get() == activity) {
            application.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        FileUtils.log("low memory");
    }

    @Override
    public void onTrimMemory(int level) {
        FileUtils.log("trim memory " + level);
    }
}
