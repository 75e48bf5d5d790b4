/*
 * Singleton that relays a JS event or a message for a group of app records to one process, getting
 * an IRemoteReactRuntimeService from RpcCallManager on each call. Both methods turn the name
 * "main_process" into null before passing it on, so the main process is addressed by a null
 * process name.
 */
package com.dalveren.react.sdk.messagemanager;

import androidx.annotation.NonNull;

import rpc.client.RpcCallManager;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.reactmanager.IRemoteReactRuntimeService;

import java.util.List;

public enum MessageManagerService {
    INSTANCE;

    public void emitJsEvent(@NonNull String processName, List<AppRecord> appRecordList, String eventName, Object params) {
        IRemoteReactRuntimeService service = RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(), IRemoteReactRuntimeService.class);
        if ("main_process".equals(processName)) {
            processName = null;
        }
        service.emitJsEvent(processName, appRecordList, eventName, params);
    }

    public void sendMessage(@NonNull String processName, @NonNull List<AppRecord> appRecordList, int msgId, String msg) {
        IMessageHandle iMessageHandle = (IMessageHandle) RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(), IRemoteReactRuntimeService.class);
        if ("main_process".equals(processName)) {
            processName = null;
        }
        iMessageHandle.handleMessage(processName, appRecordList, msgId, msg);
    }

}
