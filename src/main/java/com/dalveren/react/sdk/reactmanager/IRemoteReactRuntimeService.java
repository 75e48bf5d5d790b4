/*
 * Declares a cross-process message handler that can also emit a named JavaScript event with
 * parameters to the React contexts of listed app records.
 */
package com.dalveren.react.sdk.reactmanager;

import com.dalveren.react.sdk.messagemanager.IMessageHandle;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import androidx.annotation.Nullable;

import java.util.List;

public interface IRemoteReactRuntimeService extends IMessageHandle {
  void emitJsEvent(
      @Nullable String businessID, List<AppRecord> appRecords, String eventName, Object params);
}
