/*
 * Tracker environments; notLive returns true for UAT and TEST only.
 */
package com.dalveren.hamster.tracker

enum class TrackerEnvType {
    LIVE,
    UAT,
    TEST;

    fun notLive(): Boolean = this != LIVE
}
