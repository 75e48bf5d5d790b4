/*
 * Lifecycle of a frame monitor: start, periodic collect, stop, release.
 */
package com.dalveren.apm.fps.monitors

import com.dalveren.apm.fps.monitors.meta.FrameInfo

interface IFrameMonitor {
    fun collect(): FrameInfo?

    fun release()

    fun startMonitor()

    fun stopMonitor()
}
