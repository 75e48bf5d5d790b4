/*
 * Snapshot of one monitoring cycle; invalid when nothing updated or no frames counted.
 */
package com.dalveren.apm.fps.monitors.meta

import com.dalveren.apm.base.extension.Nanoseconds

data class FrameInfo(
    val monitorDuration: Nanoseconds,
    val frameCount: Long,
    val dataUpdates: Boolean
) {
    fun invalid() = if (!dataUpdates) true else (frameCount <= 0)
}
