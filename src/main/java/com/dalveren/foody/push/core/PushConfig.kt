/*
 * Shared push constants: log tag prefix, connect timeout, reconnect and heartbeat intervals.
 */
package com.dalveren.foody.push.core

object PushConfig {
    const val PRE_TAG = "Push#"

    const val CONNECT_TIME_OUT = 5L

    const val RECONNECT_INTERVAL = 15000L

    const val HEART_BEAT_INTERVAL = 20000L
}
