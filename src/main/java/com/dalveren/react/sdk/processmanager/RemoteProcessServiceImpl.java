/*
 * Serves remote getProcess calls by delegating to the ProcessManagerService singleton of the
 * process running this implementation.
 */
package com.dalveren.react.sdk.processmanager;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import androidx.annotation.Nullable;

public class RemoteProcessServiceImpl implements IRemoteProcessService {

    @Nullable
    @Override
    public ProcessRecord getProcess(AppRecord appName) {
        return ProcessManagerService.getInstance().getProcessByAppName(appName);
    }

    @Override
    public void initProcess(@Nullable String processName) {

    }

}
