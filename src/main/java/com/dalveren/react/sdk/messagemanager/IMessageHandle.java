/*
 * Receives a numbered message from another process, with a process name that may be null and the
 * app records it concerns.
 */
package com.dalveren.react.sdk.messagemanager;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import androidx.annotation.Nullable;

import java.util.List;

public interface IMessageHandle {
    /**
     * handle message sent from other process
     */
    void handleMessage(@Nullable String processName, @NonNull List<AppRecord> appRecordList, int msgId, String msg);
}
