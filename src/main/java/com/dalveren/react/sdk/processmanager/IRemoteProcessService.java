/*
 * Remote interface to look up an app's process record and to initialize a named process.
 */
package com.dalveren.react.sdk.processmanager;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import androidx.annotation.Nullable;

public interface IRemoteProcessService {
    ProcessRecord getProcess(AppRecord appName);
    void initProcess(@Nullable String processName);
}
