/*
 * Declares how monitoring hooks into a TcpClient. custom takes an optional packet parser,
 * return-code parser and URL splitter, and returns a config holding a TCP interceptor and a push
 * interceptor. inject applies the same options to a TcpClientBuilder. asmBuild takes a builder
 * with separate request and push interceptor lists. Parameters with defaults may be left out.
 */
package com.dalveren.apm.base.api.oktcp

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.net.IOkTcpReturnCodeParser
import com.dalveren.apm.base.api.net.IPacketParser
import com.dalveren.apm.base.api.net.IUrlSplitter
import com.dalveren.apm.base.api.net.NetApi
import app.net2.PushInterceptor
import app.net2.TcpClient
import app.net2.TcpInterceptor
import app.net2.TcpResponse

@SpearService
interface OkTcpApi : NetApi {

    fun custom(
        packetParser: IPacketParser? = null,
        retCodeParser: IOkTcpReturnCodeParser? = null,
        customUrlSplitter: IUrlSplitter? = null
    ): OkTcpMonitorConfig

    /**
     * The default body returns a parser that yields null for every TcpResponse, body and url.
     */
    fun customGsonParser(codeKey: List<String>? = null): IOkTcpReturnCodeParser {
        return object : IOkTcpReturnCodeParser {
            override fun parse(response: TcpResponse, respBody: String?, url: String?): Int? {
                return null
            }
        }
    }

    fun inject(
        builder: TcpClient.TcpClientBuilder,
        packetParser: IPacketParser? = null,
        retCodeParser: IOkTcpReturnCodeParser? = null,
        urlSplitter: IUrlSplitter? = null
    ): TcpClient.TcpClientBuilder

    /**
     * Request/response interceptors and push interceptors arrive as separate lists, and the
     * builder is returned for chaining.
     */
    fun asmBuild(
        builder: TcpClient.TcpClientBuilder,
        interceptors: List<TcpInterceptor>,
        pushInterceptors: List<PushInterceptor>
    ): TcpClient.TcpClientBuilder
}
