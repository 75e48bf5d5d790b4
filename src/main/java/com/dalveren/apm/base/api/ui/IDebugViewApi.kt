/*
 * Service contract for the debug UI that gathers window, network-view and cache operations from
 * its parent interfaces and adds screens for runtime, looper, leak, network, CPU and problem
 * details, plus toasts.
 */
package com.dalveren.apm.base.api.ui

import android.content.Context
import android.os.Looper
import androidx.annotation.MainThread
import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.ui.interfaces.IDebugCacheApi
import com.dalveren.apm.base.api.ui.interfaces.IDebugWindowApi
import com.dalveren.apm.base.api.ui.interfaces.INetViewApi

@SpearService
interface IDebugViewApi :
    IDebugWindowApi,
    INetViewApi,
    IDebugCacheApi {
    fun showSDKRuntime(context: Context)
    fun showLooperInfo(infoJson: String)
    fun showIOCloseLeakInfo(context: Context)

    /**
     * Marked for main-thread callers only; showAll defaults to false.
     */
    @MainThread
    fun showLooperMonitoring(looper: Looper, showAll: Boolean = false)

    fun showNetInfo(context: Context)

    fun showCpuInfo(context: Context)

    fun showApmProblems(context: Context)

    /**
     * This overload and the next accept a plain String or any CharSequence, and both allow null
     * content.
     */
    fun showApmDetails(context: Context, content: String?)

    fun showApmDetails(context: Context, content: CharSequence?)

    fun toast(text: String)
}
