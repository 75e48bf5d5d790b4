/*
 * Lazily created singleton that forwards Wire protobuf messages to Tracker. Construction
 * initialises Tracker, creates a parameter store, builds five reporters that share it, and fills
 * it with user, device and app values from the SDK registry. Each getInstance call also re-runs
 * Tracker.init with the given context. Clearing enabled stops reporting, and failures while
 * reporting are printed rather than thrown.
 */
package sdk.report;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalveren.foody.driver.login.business.CoreServerParamsHelper;
import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoData;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;
import com.squareup.wire.Message;

import app.talrizo.RtcExceptionReporter;
import app.talrizo.RtcFirstFrameReporter;
import app.talrizo.RtcGeneralReporter;
import app.talrizo.RtcSettingParamsReporter;
import app.talrizo.SceneReporter;
import app.sdk.SdkRegistryHolder;
import app.store.SparseValueStore;
import tracking.Tracker;

public class SdkReporter {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile SdkReporter instance = null;

    public Context appContext;
    public SparseValueStore params;

    public boolean enabled = true;

    public SdkReporter(@NonNull Context context) {
        // Keeps the application context rather than the passed one, so a short-lived Activity is
        // not retained; a null context stays null.
        this.appContext = context == null ? null : context.getApplicationContext();
        Tracker.init(context);
        params = new SparseValueStore(16, 16);
        registerModules();
        fillReportParams();
    }

    /**
     * Only the first caller's context builds the instance; later contexts reach only Tracker.init.
     */
    public static SdkReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkReporter.class) {
                if (instance == null) {
                    instance = new SdkReporter(context);
                }
            }
        }

        Tracker.init(context);

        return instance;
    }

    public final void registerModules() {
        // Each reporter receives the shared store, and the objects are not kept here.
        new RtcExceptionReporter(params);
        new RtcFirstFrameReporter(params);
        new RtcGeneralReporter(params);
        new RtcSettingParamsReporter(params);
        new SceneReporter(params);
    }

    /**
     * Returns early and leaves the store unfilled when the registry, either module or either data
     * object is missing.
     */
    public final void fillReportParams() {
        SDKRegistry registry = SdkRegistryHolder.getSdkRegistry();
        if (registry == null) return;

        UserInfoModule userInfoModule = registry.getUserInfoModule();
        ApplicationModule applicationModule = registry.getApplicationModule();
        if (userInfoModule == null || applicationModule == null) return;

        UserInfoData userInfo = userInfoModule.getUserInfoData();
        ApplicationData appInfo = applicationModule.getApplicationData();
        if (userInfo == null || appInfo == null) return;

        params.putLong(0, userInfo.getUserId());
        params.putString(0, appInfo.getDeviceId());
        // Brand and model are joined with no separator.
        params.putString(1, Build.BRAND + Build.MODEL);
        params.putInt(1, 0);
        params.putString(2, appInfo.getOsVersion());
        params.putString(3, appInfo.getAppVersion());
        params.putString(4, "");
        // Int key 2 starts as 0. It is overwritten below and keeps 0 if reading the network type
        // throws.
        params.putInt(2, 0);
        params.putString(5, appInfo.getCountry());
        params.putString(6, "");
        params.putString(7, "3.1.3.207");
        params.putLong(3, 0L);
        params.putLong(4, 0L);
        params.putInt(5, 2);
        params.putInt(6, 0);
        params.putString(8, "");

        // Exceptions from the network type read are only printed, so construction still completes.
        try {
            if (appContext != null) {
                params.putInt(2, CoreServerParamsHelper.INSTANCE.getNetworkType(appContext));
            } else {
                params.putInt(2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while enabled is false; exceptions from Tracker are printed, so callers never
     * see them.
     */
    public void report(Message msg) {
        if (enabled) {
            try {
                Tracker.reportMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
