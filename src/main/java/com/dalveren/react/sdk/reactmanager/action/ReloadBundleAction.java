/*
 * The action registered under code 2 in ActionManager. It ignores the message and reinitializes
 * the given ReactRuntime.
 */
package com.dalveren.react.sdk.reactmanager.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.react.sdk.reactmanager.ReactRuntime;

public class ReloadBundleAction implements IRuntimeAction {


    @Override
    public void execute(@NonNull ReactRuntime runtime, @Nullable String msg) {
        runtime.reinitialize();
    }
}
