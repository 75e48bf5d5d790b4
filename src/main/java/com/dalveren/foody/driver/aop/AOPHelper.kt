/*
 * Gathers static helpers that Java code can call: exception logging, a debug toast, clamped Fresco
 * resize options, finishing an activity without throwing, and PendingIntent factories. On Android
 * 12 and later those factories add FLAG_IMMUTABLE when no mutability flag is set. Native libraries
 * are loaded through SoLoader. When loading a Hermes library fails, the helper loads that
 * library's dependencies depth-first and then loads the library again, under a lock on this
 * object. The two name sets track which libraries are in progress and which are finished across
 * those recursive calls.
 */
package com.dalveren.foody.driver.aop

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import base.PathUtils
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.soloader.SoLoader
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.foody.driver.widgets.ToastUtil.ToastIconType
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.max

object AOPHelper {
    private const val TAG = "AOPHelper"

    @JvmStatic
    fun loggerErrorForJava(e: Exception) {
        // Only the exception message is logged, not the stack trace. A null message is logged as
        // the text "null".
        LogManager.logInfo(TAG) {
            e.message.toString()
        }
    }

    /** What the activities call when their layout fails to inflate. */
    @JvmStatic
    fun logException(e: Exception) = loggerErrorForJava(e)

    @JvmStatic
    @OptIn(DelicateCoroutinesApi::class)
    fun loggerErrorForJava(tag: String, msg: String, e: Exception) {
        // The toast appears only while the app is in the foreground. The immediate main dispatcher
        // runs it inline when already on the main thread and posts it otherwise. The log line
        // below is written in every case.
        if (AppContextHolder.isForeground) {
            GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
                ToastUtil.showDebugToast(AppContextHolder.appContext, "JS Passed a NULL to native!\n $msg", 0, ToastIconType.ERROR)
            }
        }
        LogManager.logInfo(tag) {
            "$msg >>> ${e.message}"
        }
    }

    @JvmStatic
    fun createResizeOptions(width: Int, height: Int): ResizeOptions {
        // A zero or negative size is raised to 1, so (0, 300) gives ResizeOptions(1, 300).
        return ResizeOptions(max(1, width), max(1, height))
    }

    @JvmStatic
    fun safelyFinishActivity(activity: Activity?) {
        // A null activity is a no-op. Any Throwable from finish() is logged and swallowed.
        try {
            activity?.finish()
        } catch (e: Throwable) {
            LogManager.logInfo(TAG) {
                e.message.toString()
            }
        }
    }

    @JvmStatic
    fun createActivityPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        // Each of the three factories passes its flags through correctFlags before calling the
        // platform method.
        return PendingIntent.getActivity(context, requestCode, intent, correctFlags(flags))
    }

    @JvmStatic
    fun createBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        return PendingIntent.getBroadcast(context, requestCode, intent, correctFlags(flags))
    }

    @JvmStatic
    fun createServicePendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        return PendingIntent.getService(context, requestCode, intent, correctFlags(flags))
    }

    // Android 12+ requires an explicit mutability flag; default to immutable when none is set
    fun correctFlags(flags: Int): Int {
        var ret = flags
        // Below Android 12 the flags are returned unchanged. On 12 and later, FLAG_UPDATE_CURRENT
        // alone becomes FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE, while flags that already contain
        // FLAG_MUTABLE pass through as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (((flags and PendingIntent.FLAG_MUTABLE) != 0) || ((flags and PendingIntent.FLAG_IMMUTABLE) != 0)) {
                LogManager.logWarning(TAG) {
                    "no need to correct pendingIntent flags. rawFlags=${flags}."
                }
            } else {
                ret = flags or PendingIntent.FLAG_IMMUTABLE
                LogManager.logWarning(TAG) {
                    "need to correct pendingIntent flags. rawFlags=${flags}."
                }
            }
        }
        return ret
    }

    /**
     * loadingLibraries holds names whose dependencies are still being walked, which stops the
     * recursion on cycles. loadedLibraries holds names already handled, so repeated calls return
     * early.
     */
    val loadingLibraries: MutableSet<String> = mutableSetOf()
    val loadedLibraries: MutableSet<String> = mutableSetOf()

    @JvmStatic
    @Suppress("SwallowedException")
    fun safelyLoadLibrary(shortName: String): Boolean {
        try {
            // The method returns true when this call succeeds, or when the Hermes fallback
            // completes. Other names rethrow the link error, and an error thrown by the fallback
            // also propagates to the caller.
            SoLoader.loadLibrary(shortName)
            LogManager.logWarning(TAG) {
                "load so success. shortName=$shortName."
            }
        } catch (e: UnsatisfiedLinkError) {
            LogManager.logFatal(TAG) {
                "load so failed.  shortName=$shortName, err=${e.message}."
            }
            // Only the Hermes libraries fall back to the backup copies
            if (shortName == "hermes" || shortName == "hermes-executor-release") {
                synchronized(this) {
                    loadLibraryAndDependencies(shortName, true)
                }
            } else {
                throw e
            }
        }
        return true
    }

    /**
     * This value is evaluated when AOPHelper is first initialized, so AppContextHolder.appContext
     * is read at that moment.
     */
    val libDirectory: String = AppContextHolder.appContext.applicationInfo.dataDir + "/lib-main"

    fun libFileExists(fileName: String): Boolean {
        return PathUtils.isPathValid("$libDirectory/$fileName", AppContextHolder.appContext)
    }

    // Turns "libfoo.so" into "foo"; other names give null
    fun extractLibName(s: String): String? {
        // "libhermes.so" gives "hermes", while "lib.so" gives an empty string, which the caller
        // skips as blank.
        if (s.startsWith("lib") && s.endsWith(".so")) {
            return runCatching {
                s.substring(3, s.length - 3)
            }.getOrNull()
        }
        return null
    }

    fun loadLibraryAndDependencies(shortName: String, mustCheckSelf: Boolean) {
        // Returning early for a name that is in progress keeps a dependency cycle from recursing
        // forever.
        if (loadedLibraries.contains(shortName) || loadingLibraries.contains(shortName)) {
            return
        }
        loadingLibraries.add(shortName)
        try {
        @SuppressLint("BadSoLoader")
        val soName = System.mapLibraryName(shortName)
        val dependencies = SoLoader.getLibraryDependencies(soName)
        LogManager.logWarning(TAG) {
            "try to load dependencies for $soName -> ${dependencies?.contentToString()}"
        }
        if (dependencies != null) {
            // Dependencies load depth-first with mustCheckSelf false. Each one is loaded
            // explicitly only when a copy exists in lib-main and is otherwise left to the system.
            for (dep in dependencies) {
                val depShortName = extractLibName(dep)
                if (depShortName.isNullOrBlank()) continue
                loadLibraryAndDependencies(depShortName, false)
            }
        }
        // The root library has mustCheckSelf set to true, so it is loaded through SoLoader even
        // when no copy exists in lib-main.
        if (libFileExists(soName) || mustCheckSelf) {
            LogManager.logWarning(TAG) {
                "load backup so ourself. so=$soName."
            }
            SoLoader.loadLibrary(shortName)
            LogManager.logWarning(TAG) {
                "load backup so success. so=$soName"
            }
        } else {
            LogManager.logWarning(TAG) {
                "system can load this so itself. so=$soName."
            }
        }
        // The name is recorded even when loading was left to the system. If loadLibrary throws,
        // the name is not recorded, and the finally block still clears it from the in-progress
        // set, so a later call can try again.
        loadedLibraries.add(shortName)
        } finally {
            loadingLibraries.remove(shortName)
        }
    }
}
