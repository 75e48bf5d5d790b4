package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.alert.AlertConfig;
import app.alert.AlertLogger;

/**
 * Developer alerts: each error or warning is logged and shown as a dialog over the resumed
 * activity, with its stack trace behind "See" and a "Copy" button, as the AlertConfig sets. An
 * alert whose trace holds one of the config's ignored traces is only logged.
 */
public class DialogAlertLogger implements AlertLogger, Application.ActivityLifecycleCallbacks {
    public final AlertConfig config;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Activity resumedActivity;

    public DialogAlertLogger(Application app, AlertConfig config) {
        this.config = config;
    }

    @Override
    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        alert("Error", tag, msg, throwable);
    }

    @Override
    public void warning(String tag, String msg, Throwable throwable) {
        alert("Warning", tag, msg, throwable);
    }

    public void alert(String level, String tag, String msg, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Log.w(config.getTag(), level + " " + tag + ": " + msg, throwable);
        for (String ignored : config.getIgnoredTraces()) {
            if (trace.toString().contains(ignored)) {
                return;
            }
        }
        mainHandler.post(() -> show(level + ": " + tag, msg, trace.toString()));
    }

    public void show(String title, String msg, String trace) {
        Activity activity = resumedActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setNegativeButton(android.R.string.ok, null);
        if (config.isShowSee()) {
            builder.setNeutralButton("See", (d, w) -> show(title, trace, trace));
        }
        if (config.isShowCopy()) {
            builder.setPositiveButton(android.R.string.copy, (d, w) -> {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(title, msg + "\n" + trace));
            });
        }
        builder.show();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
