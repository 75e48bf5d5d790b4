/*
 * Helpers that each invoke one BundleLoaderListener callback by handing it to
 * TaskManager.runOnUIThread, so listener code goes through the UI thread rather than the caller's
 * thread.
 */
package com.dalveren.react.sdk.multi;

import com.dalveren.react.sdk.util.task.TaskManager;

import javax.annotation.Nonnull;

public class LoadResultNotifier {
    public static void notify(@Nonnull Runnable runnable) {
        TaskManager.runOnUIThread(runnable);
    }

    public static void notifyBegin(@Nonnull MultiBundleLoader.BundleLoaderListener listener) {
        // The method reference evaluates listener here, so a null listener fails at this call
        // rather than later on the UI thread.
        notify(listener::onBeginLoading);
    }

    public static void notifyFirstLoad(@Nonnull MultiBundleLoader.BundleLoaderListener listener) {
        notify(listener::onFirstLoad);
    }

    public static void notifyEnd(@Nonnull MultiBundleLoader.BundleLoaderListener listener) {
        notify(listener::onEndLoading);
    }

    public static void notifyError(@Nonnull MultiBundleLoader.BundleLoaderListener listener) {
        notify(listener::onUIError);
    }

    public static void notifyRender(@Nonnull MultiBundleLoader.BundleLoaderListener listener) {
        notify(listener::onRender);
    }
}
