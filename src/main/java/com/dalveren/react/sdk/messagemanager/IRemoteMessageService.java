package com.dalveren.react.sdk.messagemanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * sends messages and events to the processes running react apps
 */
public interface IRemoteMessageService {
    /**
     * send message to the process running the given app
     */
    void sendMessage(int msgId, @NonNull String appName, @Nullable String msg);

    /**
     * send message to the processes running all apps
     */
    void sendMessageToAll(int msgId, @Nullable String msg);

    /**
     * send event to the process running the given app
     */
    void emitJsEvent(@NonNull String appName, @NonNull String eventName, Object params);

    /**
     * send event to the processes running all apps
     */
    void emitJsEventToAll(@NonNull String eventName, Object params);
}
