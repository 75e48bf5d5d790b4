/*
 * Maps integer action codes to runtime actions and runs the matching one against a ReactRuntime.
 * The map is built lazily on the first lookup, so callers need no setup call first.
 */
package com.dalveren.react.sdk.reactmanager.action;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.react.sdk.reactmanager.ReactRuntime;

public class ActionManager {

    public static volatile SparseArray<IRuntimeAction> actionMap;

    public static void findActionAndExecute(int which, @Nullable String msg, @NonNull ReactRuntime runtime) {
        initActionMap();
        // An unknown code gets null from the SparseArray, and the call does nothing.
        IRuntimeAction action = actionMap.get(which);
        if (action != null) {
            action.execute(runtime, msg);
        }
    }

    public static void initActionMap() {
        if (actionMap == null) {
            synchronized (ActionManager.class) {
                // The second null check, under the lock, stops two threads from each building a
                // map. The map is filled before it is published to the volatile field.
                if (actionMap == null) {
                    SparseArray<IRuntimeAction> map = new SparseArray<>();
                    // 2: reload the bundle
                    map.put(2, new ReloadBundleAction());
                    actionMap = map;
                }
            }
        }
    }

}
