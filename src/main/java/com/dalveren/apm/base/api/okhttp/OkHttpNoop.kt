/*
 * Implements the OkHttp monitoring contract so that it changes nothing. custom returns a listener
 * factory whose listeners override no callbacks, along with an interceptor that forwards each
 * request unchanged. inject and asmBuild hand back the builder they receive. No other argument
 * affects any result.
 */
package com.dalveren.apm.base.api.okhttp

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.net.IOkHttpReturnCodeParser
import com.dalveren.apm.base.api.net.IUrlSplitter
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@SpearNoop
class OkHttpNoop: OkHttpApi {
    override fun custom(
        retCodeParser: IOkHttpReturnCodeParser?,
        urlSplitter: IUrlSplitter?,
        eventListenerFactory: EventListener.Factory?
    ): OkHttpMonitorConfig {
        return OkHttpMonitorConfig(
            eventListenerFactory = EventListener.Factory {
                object : EventListener() {}
            },
            interceptor = Interceptor {
                // Proceeds with the original request, so the chain runs as if this interceptor
                // were absent.
                return@Interceptor it.proceed(it.request())
            }
        )
    }

    override fun asmBuild(
        builder: OkHttpClient.Builder,
        eventListenerFactory: EventListener.Factory?,
        interceptors: List<Interceptor>
    ): OkHttpClient.Builder {
        return builder
    }

    /**
     * No parser, splitter or factory is applied; the same builder object is returned.
     */
    override fun inject(
        builder: OkHttpClient.Builder,
        retCodeParser: IOkHttpReturnCodeParser?,
        urlSplitter: IUrlSplitter?,
        eventListenerFactory: EventListener.Factory?
    ): OkHttpClient.Builder {
        return builder
    }
}
