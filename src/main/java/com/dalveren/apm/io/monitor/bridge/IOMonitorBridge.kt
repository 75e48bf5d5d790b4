/*
 * Declares the JNI entry points for installing and removing native IO hooks, forcing a flush, and
 * reading status counters.
 */
package com.dalveren.apm.io.monitor.bridge

import androidx.annotation.Keep

object IOMonitorBridge {
    @Keep
    @JvmStatic
    external fun nativeDoIoHook(): Boolean

    @Keep
    @JvmStatic
    external fun nativeDoIoUnHook(): Boolean

    @Keep
    @JvmStatic
    external fun nativeForceFlush(): Boolean

    @Keep
    @JvmStatic
    external fun nativeGetIoStatus(): LongArray
}
