/*
 * Splash screen that shows the version, starts the presenter, then either starts the app or asks
 * for permission to draw over other apps. All of that runs in onViewChanged, reached through the
 * setContentView overrides after onCreate sets the layout, and only when the inherited ready flag
 * is true. Results from screens opened later come back to onActivityResult, which, by request
 * code, resumes startup or starts the app with a true or false flag.
 */
package com.pellavio.delivery.presentation.ui.splash;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.client.delivery.presentation.ui.splash.LogRepository;
import app.client.delivery.presentation.ui.splash.OverlayPermissionListener;
import app.delivery.core.local.util.DateUtil;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdSplashActivity_ extends LogRepository implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews t) {
        versionView = (TextView) t.internalFindViewById(R.id.tv_version);
        // When ready is false only the version view is bound, so neither the presenter nor
        // startApp is triggered from here.
        if (ready) {
            String versionFormat = ResourceUtils.getString(R.string.fd_label_version);
            // canDraw starts true and can only turn false inside the Android M branch, so on older
            // versions the app always starts at once.
            boolean canDraw = true;
            // The version shown is the literal passed to the format string, not a value read from
            // the package.
            versionView.setText(String.format(versionFormat, "11.2"));
            presenter.start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canDrawOverlays = Settings.canDrawOverlays(this);
                if (!canDrawOverlays) {
                    // Fall back to the app-op state when the settings check reports no permission
                    try {
                        // Any mode other than 0 (AppOpsManager.MODE_ALLOWED) counts as denied. For
                        // example, settings false and checkOp returning 1 gives canDraw false, and
                        // the dialog is shown.
                        if (((AppOpsManager) getSystemService("appops"))
                                .checkOp("android:system_alert_window", Binder.getCallingUid(), getPackageName()) != 0) {
                            canDraw = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the app-op lookup throws, canDraw takes the settings result, which is
                        // always false on this path.
                        canDraw = canDrawOverlays;
                    }
                }
            }
            if (canDraw) {
                startApp(false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DateUtil.showDialog(this, ResourceUtils.getString(R.string.fd_dialog_title_notification),
                        ResourceUtils.getString(R.string.fd_label_request_overlay_permission),
                        ResourceUtils.getString(R.string.fd_action_grant_access),
                        new OverlayPermissionListener(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 4 both start the app and differ only in the flag passed; any other
        // code does nothing here.
        switch (requestCode) {
            case 1:
                resumeStartup();
                break;
            case 2:
                startApp(true);
                break;
            case 4:
                startApp(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier viewHelperPrevious = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The notifier is swapped only around the base onCreate; binding happens when
        // setContentView runs on the next line.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewHelperPrevious);
        setContentView(R.layout.fd_activity_splash);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the base call, so the version view exists before
        // onViewChanged reads it.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
