/*
 * A route handler that matches every path and turns a deep link into an Intent for a proxy
 * activity that hosts a React bundle. In a mini app process, getLaunchIntent first looks for an
 * already-loaded app whose name matches the link. Otherwise it asks the package service for the
 * app record and the process service for a process, both over RPC. getIntent then wraps the data
 * built by getLaunchData in a DialogInfo and attaches both records as intent extras.
 */
package com.dalveren.react.sdk.router;

import android.app.Activity;
import android.content.Intent;

import app.navigation2.DialogInfo;
import com.google.gson.JsonObject;
import app.routing.DeepLink;
import app.routing.RouteHandler;
import routes.RegexRoutePath;
import routes.RoutePath;

import rpc.client.RpcCallManager;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.activity.ErrorActivity;
import com.dalveren.react.sdk.activity.ReactActivityData;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.multi.MultiBundleLoader;
import com.dalveren.react.sdk.packagemanager.IRemotePackageService;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.processmanager.IRemoteProcessService;
import com.dalveren.react.sdk.processmanager.ProcessManagerService;
import com.dalveren.react.sdk.processmanager.ProcessRecord;
import com.dalveren.react.sdk.reactmanager.ReactManagerService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppReactRoute extends RouteHandler {
    public static final String TAG = "AppReactRoute";
    public static final String DEFAULT_BUNDLE_NAME = "shopee";

    @Override
    public RoutePath getPath() {
        // The pattern .* makes this handler match any path, so it catches every link that reaches
        // the React-Native router built in MainRouter.
        return new RegexRoutePath(".*");
    }

    @Override
    public Class<? extends Activity> getActivity() {
        // There is no fixed activity, because the activity class is chosen per process in
        // getIntent.
        return null;
    }

    @Override
    public Intent getLaunchIntent(Activity activity, @NotNull DeepLink deepLink, JsonObject args, boolean clearTop) {
        AppRecord appRecord = null;
        ProcessRecord processRecord = null;
        // A matching app that is already loaded in this process returns early with this process's
        // record, and no RPC lookup is made.
        if (ProcessManagerService.isMiniAppProcess()) {
            // Prefer an app already loaded in this mini app process
            List<AppRecord> appRecords = ReactManagerService.get().getAllAppRecordInThisProcess();
            processRecord = ReactManagerService.get().getProcessRecord();
            String appName = MultiBundleLoader.getAppName(deepLink.getPath());
            // The early return needs both a non-null process record and a non-empty list.
            // Otherwise control falls through to the remote lookup below.
            if (processRecord != null && appRecords != null && appRecords.size() > 0) {
                for (AppRecord app: appRecords) {
                    // Names are compared exactly, and the first matching record wins.
                    if (app != null && app.getName().equals(appName)) {
                        appRecord = app;
                        ReactLog.i(TAG, "getLaunchIntent MiniAppProcess : appName=" + appName + " appRL="+
                            deepLink + " params="+args);
                        return getIntent(activity, deepLink, args, clearTop, appRecord, processRecord);
                    }
                }
            }
        }
        // The name is derived again from the deep link path because the earlier variable is scoped
        // to the if block.
        String appName = MultiBundleLoader.getAppName(deepLink.getPath());
        appRecord = getAppRecordByName(appName);
        // Whatever the package service returns, null included, is passed unchanged to the process
        // service and into the intent.
        processRecord = getProcessByApp(activity, appRecord);
        ReactLog.i(TAG, "getLaunchIntent: appName=" + appName + " appRL="+
            deepLink + " params="+args);
        return getIntent(activity, deepLink, args, clearTop, appRecord, processRecord);
    }

    @Override
    public JsonObject getLaunchData(Activity activity, @NotNull DeepLink deepLink, JsonObject data) {
        // Launch data always names the default bundle, uses the deep link path as the module name
        // and serializes the incoming data as the props string. data must be non-null, because
        // toString is called on it.
        ReactActivityData activityData = new ReactActivityData.Builder()
                .bundleName(DEFAULT_BUNDLE_NAME)
                .moduleName(deepLink.getPath())
                .propsString(data.toString()).build();
        return activityData.toJsonObject();
    }

    /**
     * Opens ErrorActivity and returns false when there is no app record, or when the module name
     * is missing from the record's page list. The fixed scope prefix is stripped from the link
     * first, so only the bare module name is looked up.
     */
    private boolean isVaildPage(AppRecord appRecord, Activity activity, String appRouteLink) {
        if (appRecord == null) {
            ErrorActivity.start(activity, appRouteLink);
            return false;
        }

        String moduleName = appRouteLink.replace("@shopee-rn/","");
        if (appRecord.getPages() == null || !appRecord.getPages().contains(moduleName)) {
            ErrorActivity.start(activity, moduleName);
            return false;
        }

        return true;
    }

    @NotNull
    private Intent getIntent(Activity activity, DeepLink deepLink, JsonObject args, boolean clearTop, AppRecord appRecord, ProcessRecord processRecord) {
        // The proxy activity class depends on both the process record and clearTop, so the same
        // link can open different activity classes.
        Class processActivity = ProcessManagerService.getProxyActivity(processRecord, clearTop);
        JsonObject params = getLaunchData(activity, deepLink, args);
        DialogInfo.Builder builder = new DialogInfo.Builder(activity, processActivity);
        builder.setData(params);
        DialogInfo info = builder.build();
        Intent intent =info.getIntent();
        // Both records travel as extras under these literal keys, which any reader of the intent
        // must use as they are.
        intent.putExtra("value_param_app_record", appRecord);
        intent.putExtra("value_param_process_record", processRecord);
        return intent;
    }

    private AppRecord getAppRecordByName(String appName) {
        // Creates an RPC proxy for the package service on each call, using the SDK's global
        // context.
        IRemotePackageService remotePackageService =
                RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(), IRemotePackageService.class);
        return remotePackageService.getApp(appName);
    }

    private ProcessRecord getProcessByApp(Activity activity, AppRecord appRecord) {
        // Uses the same RPC pattern for the process service, but takes the context from the
        // calling activity's application.
        IRemoteProcessService remoteProcessService =
                RpcCallManager.getInstance().createService(activity.getApplicationContext(), IRemoteProcessService.class);
        return remoteProcessService.getProcess(appRecord);
    }
}
