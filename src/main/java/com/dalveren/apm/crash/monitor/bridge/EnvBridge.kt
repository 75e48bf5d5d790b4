/*
 * Wraps native writers for memory maps, pthread data, files and traces behind one init gate. init
 * passes the SDK level to native code and stores success in a volatile flag; until it succeeds,
 * each wrapper returns -1, false or nothing without calling native code. Each wrapper also catches
 * any Throwable from native code, so callers only ever see the fallback value.
 */
package com.dalveren.apm.crash.monitor.bridge

import android.os.Build

import androidx.annotation.Keep

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.crash.monitor.util.CrashUtil

object EnvBridge {
    const val TAG = "EnvBridge"
    @Volatile
    private var isInitEnv = false

    @JvmStatic
    @Keep
    private external fun nativeInit(level: Int): Boolean

    @JvmStatic
    @Keep
    private external fun nativeWriteMaps(fd: Int)

    @JvmStatic
    @Keep
    private external fun nativeWritePthread(fd: Int)

    @JvmStatic
    @Keep
    private external fun nativeOpenFile(path: String): Int

    @JvmStatic
    @Keep
    private external fun nativeCloseFile(fd: Int)

    @JvmStatic
    @Keep
    private external fun nativeIncreaseFdLimit()

    @JvmStatic
    @Keep
    private external fun nativeGetMaxFdCount(): Int

    @JvmStatic
    @Keep
    private external fun nativeWriteFile(fd: Int, content: String)

    @JvmStatic
    @Keep
    private external fun nativeTrace(path: String, traceInfo: String): Boolean

    fun init(): Boolean {
        isInitEnv =
                try {
                    nativeInit(Build.VERSION.SDK_INT)
                } catch (t: Throwable) {
                    ApmLog.e(TAG, "[init] error:", t)
                    false
                }
        return isInitEnv
    }

    fun writeMaps(fd: Int) {
        if (isInitEnv) {
            try {
                nativeWriteMaps(fd)
            } catch (e: Throwable) {
            }
        }
    }

    fun writePthread(fd: Int) {
        if (isInitEnv) {
            try {
                nativeWritePthread(fd)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Returns a descriptor of 0 or more, or -1. A negative first open is retried once, and only
     * when CrashUtil.increaseFdLimit reports success.
     */
    fun openFile(path: String): Int {
        if (isInitEnv) {
            try {
                var fd = nativeOpenFile(path)
                if (fd < 0) {
                    if (CrashUtil.increaseFdLimit()) {
                        fd = nativeOpenFile(path)
                    }
                }
                if (fd >= 0) {
                    return fd
                }
            } catch (t: Throwable) {}
        }
        return -1
    }

    fun closeFile(fd: Int) {
        if (isInitEnv) {
            try {
                nativeCloseFile(fd)
            } catch (t: Throwable) {}
        }
    }

    fun increaseFdLimit() {
        if (isInitEnv) {
            try {
                nativeIncreaseFdLimit()
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * -1 stands for both "not initialized" and "native call failed".
     */
    fun getMaxFdCount(): Int {
        return if (isInitEnv) {
            try {
                nativeGetMaxFdCount()
            } catch (t: Throwable) {
                -1
            }
        } else -1
    }

    /**
     * Arguments reach native code in reverse order, fd first.
     */
    fun writeFile(content: String, fd: Int) {
        if (isInitEnv) {
            try {
                nativeWriteFile(fd, content)
            } catch (t: Throwable) {}
        }
    }

    /**
     * Unlike the silent wrappers above, a failure here is logged before returning false.
     */
    fun trace(path: String, traceInfo:String): Boolean {
        return if (isInitEnv) {
            try {
                nativeTrace(path, traceInfo)
            } catch (e: Throwable) {
                ApmLog.e(TAG, "[trace] error:", e)
                false
            }
        } else false
    }
}
