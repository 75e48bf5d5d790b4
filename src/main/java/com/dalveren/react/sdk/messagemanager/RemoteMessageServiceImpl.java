/*
 * Implements IRemoteMessageService in three steps. It resolves app names to AppRecords through
 * PackageManagerService, groups the records by the process each one is running in, and hands each
 * group to MessageManagerService, so each process gets a single call covering all its targeted
 * apps. Single-app methods wrap their one record in a list, and the to-all methods use every
 * record the package manager returns. Records with no running process are skipped with a warning,
 * and an empty name or unknown app ends the call after logging.
 */
package com.dalveren.react.sdk.messagemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.packagemanager.PackageManagerService;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.processmanager.ProcessManagerService;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteMessageServiceImpl implements IRemoteMessageService {

    public static final String TAG = "RemoteMessageServiceImpl";

    private void emitJsEventInternal(@NonNull String eventName, Object params, @NonNull List<AppRecord> appRecordList) {
        ReactLog.i(TAG, "emitJsEventInternal: eventName = " + eventName + " appRecordList.size = " + appRecordList.size());
        Set<Map.Entry<String, List<AppRecord>>> processEntries = wrapperProcessMap(appRecordList);
        // One emit per process, not per app: apps sharing a process receive the event in a single
        // call with their records listed together.
        for (Map.Entry<String, List<AppRecord>> entry : processEntries) {
            MessageManagerService.INSTANCE.emitJsEvent(entry.getKey(), entry.getValue(), eventName, params);
        }
    }

    private void sendMessageInternal(int msgId, @NonNull List<AppRecord> appRecordList, @Nullable String msg) {
        Set<Map.Entry<String, List<AppRecord>>> processEntries = wrapperProcessMap(appRecordList);
        for (Map.Entry<String, List<AppRecord>> entry : processEntries) {
            MessageManagerService.INSTANCE.sendMessage(entry.getKey(), entry.getValue(), msgId, msg);
        }
    }

    /**
     * Builds a map from process name to records. For example, apps A and B in process p1 and C in
     * p2 yield two entries, p1 → [A, B] and p2 → [C]. An empty input, or one where no app is
     * running, yields an empty set, so callers send nothing.
     */
    @NonNull
    private Set<Map.Entry<String, List<AppRecord>>> wrapperProcessMap(@NonNull List<AppRecord> appRecordList) {
        ArrayMap<String, List<AppRecord>> processMap = new ArrayMap<>();
        for (AppRecord appRecord : appRecordList) {
            if (appRecord == null) {
                continue;
            }

            String processName = ProcessManagerService.getInstance().getRunningProcessNameByAppName(appRecord);
            // An app without a running process is left out rather than failing the whole batch.
            if (processName == null) {
                ReactLog.w(TAG, "wrapperProcessMap, processRecord is invalid");
                continue;
            }

            if (processMap.containsKey(processName)) {
                processMap.get(processName).add(appRecord);
            } else {
                List<AppRecord> appRecords = new ArrayList<>();
                appRecords.add(appRecord);
                processMap.put(processName, appRecords);
            }
        }
        return processMap.entrySet();
    }

    /**
     * send event to the process running the given app
     */
    @Nullable
    @Override
    public void emitJsEvent(@NonNull String appName, @NonNull String eventName, Object params) {
        // A null or empty name stops here, before the package lookup.
        if (TextUtils.isEmpty(appName)) {
            ReactLog.w(TAG, "emitJsEvent, appName is invalid");
            return;
        }
        AppRecord appRecord = PackageManagerService.getInstance().getApp(appName);
        if (appRecord == null) {
            ReactLog.w(TAG, "emitJsEvent, appRecord is invalid");
            return;
        }
        List<AppRecord> appRecordList = new ArrayList<>(1);
        appRecordList.add(appRecord);
        emitJsEventInternal(eventName, params, appRecordList);
    }

    /**
     * send event to the processes running all apps
     */
    @Nullable
    @Override
    public void emitJsEventToAll(@NonNull String eventName, Object params) {
        // Every record from the package manager is passed on, but only those currently running in
        // some process are reached; the rest are dropped in wrapperProcessMap.
        List<AppRecord> appRecordList = PackageManagerService.getInstance().getAppRecords();
        if (appRecordList == null) {
            ReactLog.w(TAG, "emitJsEventToAll, appRecords is invalid");
            return;
        }
        emitJsEventInternal(eventName, params, appRecordList);
    }

    /**
     * send message to the process running the given app
     */
    @Nullable
    @Override
    public void sendMessage(int msgId, @NonNull String appName, @Nullable String msg) {
        if (TextUtils.isEmpty(appName)) {
            ReactLog.w(TAG, "sendMessage, appName is invalid, msgId = " + msgId);
            return;
        }
        AppRecord appRecord = PackageManagerService.getInstance().getApp(appName);
        if (appRecord == null) {
            ReactLog.w(TAG, "sendMessage, appRecord is invalid, msgId = " + msgId);
            return;
        }
        // A one-element list lets the single-app path reuse the same grouping and dispatch as the
        // broadcast path.
        List<AppRecord> appRecordList = new ArrayList<>(1);
        appRecordList.add(appRecord);
        sendMessageInternal(msgId, appRecordList, msg);
    }

    /**
     * send message to the processes running all apps
     */
    @Nullable
    @Override
    public void sendMessageToAll(int msgId, @Nullable String msg) {
        // Mirrors emitJsEventToAll but delivers a message id and text instead of an event.
        List<AppRecord> appRecordList = PackageManagerService.getInstance().getAppRecords();
        if (appRecordList == null) {
            ReactLog.w(TAG, "emitJsEventToAll, appRecords is invalid");
            return;
        }
        sendMessageInternal(msgId, appRecordList, msg);
    }
}
