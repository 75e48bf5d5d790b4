/*
 * The contract for a command run against a ReactRuntime, given an optional message that may be
 * null.
 */
package com.dalveren.react.sdk.reactmanager.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.react.sdk.reactmanager.ReactRuntime;

public interface IRuntimeAction {

    void execute(@NonNull ReactRuntime runtime, @Nullable String msg);

}
