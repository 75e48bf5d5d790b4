/*
 * Declares how monitoring hooks into an OkHttp client. custom takes an optional return-code
 * parser, URL splitter and event listener factory, and returns a config. inject takes the same
 * options plus a builder. asmBuild takes a builder, a listener factory and a list of interceptors.
 * Every parameter with a default value may be left out.
 */
package com.dalveren.apm.base.api.okhttp

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.net.IOkHttpReturnCodeParser
import com.dalveren.apm.base.api.net.IUrlSplitter
import com.dalveren.apm.base.api.net.NetApi
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

@SpearService
interface OkHttpApi : NetApi {

    fun custom(
        retCodeParser: IOkHttpReturnCodeParser? = null,
        urlSplitter: IUrlSplitter? = null,
        eventListenerFactory: EventListener.Factory? = null
    ): OkHttpMonitorConfig

    /**
     * The default body returns a parser that yields null for every response, body and url.
     */
    fun customGsonParser(codeKey: List<String>? = null): IOkHttpReturnCodeParser {
        return object : IOkHttpReturnCodeParser {
            override fun parse(resp: Response, respBody: String?, url: String?): Int? {
                return null
            }
        }
    }

    fun inject(
        builder: OkHttpClient.Builder,
        retCodeParser: IOkHttpReturnCodeParser? = null,
        urlSplitter: IUrlSplitter? = null,
        eventListenerFactory: EventListener.Factory? = null
    ): OkHttpClient.Builder

    /**
     * Like inject, it returns an OkHttpClient.Builder, so the call can be chained into further
     * builder configuration.
     */
    fun asmBuild(
        builder: OkHttpClient.Builder,
        eventListenerFactory: EventListener.Factory?,
        interceptors: List<Interceptor>,
    ): OkHttpClient.Builder
}
