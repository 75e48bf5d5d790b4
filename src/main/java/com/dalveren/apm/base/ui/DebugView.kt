package com.dalveren.apm.base.ui

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.services.SpearServiceLoader
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.api.ui.IDebugViewApi
import com.dalveren.apm.base.log.ApmLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The APM debug panel: the registered IDebugViewApi, else one that keeps the buttons, states and
 * caches in memory and writes what it is asked to show to the APM log.
 */
object DebugView {

    val api: IDebugViewApi by lazy {
        SpearServiceLoader.get(IDebugViewApi::class.java) ?: LogDebugView()
    }

    private class LogDebugView : IDebugViewApi {
        private val buttons = CopyOnWriteArrayList<DebugButtonItem>()
        private val status = ConcurrentHashMap<String, String>()
        private val caches = ConcurrentHashMap<String, Any>()

        private fun show(what: String, content: CharSequence?) = ApmLog.i("DebugView", "$what: $content")

        override fun showApmWindow(activity: Activity?, requirePermission: Boolean) =
            show("window", buttons.joinToString { it.content } + " " + status)
        override fun hideApmWindow() {}
        override fun updateButton(buttonItem: DebugButtonItem) {
            buttons.removeAll { it.content == buttonItem.content }
            buttons.add(buttonItem)
        }
        override fun updateButtons(buttonItems: List<DebugButtonItem>) = buttonItems.forEach { updateButton(it) }
        override fun updateStatus(key: String, status: String) { this.status[key] = status }
        override fun updateMsg(key: String, msg: String) = show(key, msg)
        override fun showNetLog(ctx: Context, moduleName: String) = show("net log", moduleName)
        override fun showNetHistory(ctx: Context, moduleName: String) =
            show("net history", (caches[moduleName] as? DebugCacheManager)?.all()?.size.toString())
        override fun saveCache(key: String, obj: Any) { caches[key] = obj }
        @Suppress("UNCHECKED_CAST")
        override fun <T> getCache(key: String): T = caches[key] as T
        override fun showSDKRuntime(context: Context) = show("sdk runtime", status.toString())
        override fun showLooperInfo(infoJson: String) = show("looper", infoJson)
        override fun showIOCloseLeakInfo(context: Context) = show("io close leak", caches["io"]?.toString())
        override fun showLooperMonitoring(looper: Looper, showAll: Boolean) = show("looper monitoring", looper.toString())
        override fun showNetInfo(context: Context) = show("net", status.toString())
        override fun showCpuInfo(context: Context) = show("cpu", status.toString())
        override fun showApmProblems(context: Context) = show("problems", status.toString())
        override fun showApmDetails(context: Context, content: String?) = show("details", content)
        override fun showApmDetails(context: Context, content: CharSequence?) = show("details", content)
        override fun toast(text: String) = show("toast", text)
    }
}
