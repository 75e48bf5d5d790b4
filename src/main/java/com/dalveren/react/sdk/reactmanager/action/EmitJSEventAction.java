/*
 * A runtime action whose execute ignores both the runtime and the message. The shown ActionManager
 * map does not register it.
 */
package com.dalveren.react.sdk.reactmanager.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.react.sdk.reactmanager.ReactRuntime;

public class EmitJSEventAction implements IRuntimeAction {

    @Override
    public void execute(@NonNull ReactRuntime runtime, @Nullable String msg) {
        // nothing
    }
}
