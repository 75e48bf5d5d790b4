/*
 * Hooks OkHttp clients into network monitoring by pairing a NetEventListenerFactory and a
 * NetProcessInterceptor that share one NetProcessManager. inject builds the pair through custom
 * and puts it on a builder. asmBuild first checks the factory and interceptors a builder already
 * has to decide whether injecting is needed. install registers the debug panel's okhttp cache and
 * buttons in debug builds, and taskFactory supplies the task that starts repeat reporting.
 */
package com.dalveren.apm.okhttp3

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.net.IOkHttpReturnCodeParser
import com.dalveren.apm.base.api.net.IUrlSplitter
import com.dalveren.apm.base.api.okhttp.OkHttpApi
import com.dalveren.apm.base.api.okhttp.OkHttpMonitorConfig
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.ui.DebugCacheManager
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.okhttp3.code.DefaultReturnCodeParser
import com.dalveren.apm.okhttp3.event.NetEventListenerFactory
import com.dalveren.apm.okhttp3.process.NetProcessInterceptor
import com.dalveren.apm.okhttp3.process.NetProcessManager

import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@SpearImpl
class OkHttpModule : OkHttpApi, IApmModule {

    /**
     * Passed to both the event listener factory and the interceptor created by each custom call.
     */
    private val process = NetProcessManager()

    override fun asmBuild(
        builder: OkHttpClient.Builder,
        eventListenerFactory: EventListener.Factory?,
        interceptors: List<Interceptor>
    ): OkHttpClient.Builder {
        // If the factory is already a NetEventListenerFactory, nothing is added or removed and the
        // builder comes back untouched.
        if (!needSetFactory(eventListenerFactory)) {
            return builder
        }
        val netInterceptor = getNetProcessInterceptor(interceptors)
        // With no NetProcessInterceptor in the list, inject wraps the given factory in a
        // NetEventListenerFactory and adds a new interceptor.
        if (netInterceptor == null) {
            inject(builder, eventListenerFactory = eventListenerFactory)
        } else {
            // asm 方案时，移除 interceptor
            if (interceptors is ArrayList) {
                interceptors.remove(netInterceptor)
            }
        }
        return builder
    }

    /**
     * Returns the first NetProcessInterceptor in list order, or null if there is none.
     */
    private fun getNetProcessInterceptor(interceptors: List<Interceptor>): Interceptor? {
        interceptors.forEach {
            if (it is NetProcessInterceptor) {
                return it
            }
        }
        return null
    }

    private fun needSetFactory(eventListenerFactory: EventListener.Factory?): Boolean {
        return eventListenerFactory !is NetEventListenerFactory
    }

    override fun custom(
        retCodeParser: IOkHttpReturnCodeParser?,
        urlSplitter: IUrlSplitter?,
        eventListenerFactory: EventListener.Factory?
    ): OkHttpMonitorConfig {
        // Each call builds a new factory and interceptor pair, both tied to the shared process
        // manager.
        return OkHttpMonitorConfig(
            eventFactory(urlSplitter, eventListenerFactory),
            processInterceptor(retCodeParser)
        )
    }

    override fun inject(
        builder: OkHttpClient.Builder,
        retCodeParser: IOkHttpReturnCodeParser?,
        urlSplitter: IUrlSplitter?,
        eventListenerFactory: EventListener.Factory?
    ): OkHttpClient.Builder {
        val moduleConfig = custom(retCodeParser, urlSplitter, eventListenerFactory)
        // This replaces any factory already set on the builder, while the interceptor is appended
        // after the builder's existing interceptors.
        builder.eventListenerFactory(moduleConfig.eventListenerFactory)
        builder.addInterceptor(moduleConfig.interceptor)
        return builder
    }

    private fun eventFactory(
        urlSplitter: IUrlSplitter?,
        eventListenerFactory: EventListener.Factory?
    ): EventListener.Factory {
        return NetEventListenerFactory(process, urlSplitter, eventListenerFactory)
    }

    private fun processInterceptor(
        retCodeParser: IOkHttpReturnCodeParser?
    ): Interceptor {
        // A null parser falls back to a new DefaultReturnCodeParser.
        return NetProcessInterceptor(
            process,
            retCodeParser ?: DefaultReturnCodeParser()
        )
    }

    override fun customGsonParser(codeKey: List<String>?): DefaultReturnCodeParser {
        // A null key list selects DefaultReturnCodeParser's no-argument constructor.
        return if (codeKey != null) DefaultReturnCodeParser(codeKey) else DefaultReturnCodeParser()
    }

    override fun install() {
        DebugView.let {
            // Outside debug builds nothing is registered. The cache key "okhttp" matches the key
            // that both button listeners pass to the debug view.
            if (ApmContext.isDebug()) {
                val iApi = it.api
                iApi.saveCache("okhttp", DebugCacheManager())
                iApi.updateButtons(
                    arrayListOf(
                        DebugButtonItem("http history", HttpHistoryClickListener(iApi)),
                        DebugButtonItem("http error", HttpErrorClickListener(iApi))
                    )
                )
            }
        }
    }

    /**
     * Returns a new factory on each call.
     */
    override fun taskFactory(): ITaskFactory {
        return OkHttpTaskFactory()
    }
}
