package com.dalveren.hamster.tracker.api

import app.tracker.hamster.HamsterTracker

public interface IEvent {

    /**
     * Called only after readyCondition.check() has returned in awaitCondition().
     */
    public fun onReady()

    // Suspends until the tracker is ready, then runs onReady().
    public suspend fun awaitCondition() {
        HamsterTracker.readyCondition.check()
        onReady()
    }
}
