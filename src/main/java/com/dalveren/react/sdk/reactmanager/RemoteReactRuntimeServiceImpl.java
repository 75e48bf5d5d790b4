/*
 * Serves the React runtime side of cross-process calls inside the current process. emitJsEvent
 * sends an event to the RCTDeviceEventEmitter JS module of each listed app that has a live React
 * context. handleMessage gives each listed app's ReactRuntime to ActionManager with the action
 * code and parameters. Both look up apps through the ReactManagerService singleton and skip apps
 * that have no context or runtime.
 */
package com.dalveren.react.sdk.reactmanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.reactmanager.action.ActionManager;

import androidx.annotation.Nullable;

import java.util.List;

public class RemoteReactRuntimeServiceImpl implements IRemoteReactRuntimeService {

  public static final String TAG = "RemoteReactRuntimeServiceImpl";

  @Override
  public void emitJsEvent(
      @Nullable String businessID, @NonNull List<AppRecord> appRecords, String eventName,
      Object params) {
    ReactLog.i(TAG, "emitJsEvent: pid = " + android.os.Process.myPid());
    for (AppRecord appRecord : appRecords) {
      emitJsEventInternal(appRecord, eventName, params);
    }
  }

  /**
   * An app without a React context, for example one not yet started, gets no event, and only a
   * warning is logged.
   */
  private void emitJsEventInternal(@NonNull AppRecord appRecord, String eventName, Object params) {
    ReactLog.i(TAG, "emitJsEventInternal: appRecord.name = " + appRecord.getName() + " eventName = " + eventName);
    ReactContext reactContext = ReactManagerService.get().getReactContext(appRecord);
    if (reactContext == null) {
      ReactLog.w(TAG, "emitJsEventInternal: reactContext == null");
      return;
    }
    // A native map can be consumed only once by the bridge, so each app gets its own copy and the
    // caller's map stays usable for the next app in the list.
    if (params instanceof WritableNativeMap) {
      params = ((WritableNativeMap) params).copy();
    }
    // Emit failures are caught and logged, so one app's error does not stop delivery to the
    // remaining apps.
    try {
      reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(eventName, params);
    } catch (Exception e) {
      ReactLog.e(TAG, "emitJsEvent: exception ", e);
    }
  }

  @Override
  public void handleMessage(
      @Nullable String businessID,
      @NonNull List<AppRecord> appRecords,
      int actionCode,
      String params) {
    // Apps with no bound runtime are skipped, and every other listed app gets the same action code
    // and parameters.
    for (AppRecord appRecord : appRecords) {
      ReactRuntime reactRuntime = ReactManagerService.get().getReactRuntime(appRecord);
      if (reactRuntime == null) {
        ReactLog.w(TAG, "handleMessage, reactRuntime is not valid");
        continue;
      }
      ActionManager.findActionAndExecute(actionCode, params, reactRuntime);
    }
  }
}
