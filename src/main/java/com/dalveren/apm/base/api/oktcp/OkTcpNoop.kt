/*
 * Implements the TCP monitoring contract without changing traffic. custom returns interceptors
 * that hand each request context, response chain and push context back as received. inject and
 * asmBuild return the builder they are given. No argument besides the builder affects any result,
 * and each custom call builds new interceptor objects.
 */
package com.dalveren.apm.base.api.oktcp

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.net.IOkTcpReturnCodeParser
import com.dalveren.apm.base.api.net.IPacketParser
import com.dalveren.apm.base.api.net.IUrlSplitter
import app.net2.PushInterceptor
import app.net2.TcpClient
import app.net2.TcpInterceptor
import app.net.model.PushContext
import app.net.model.RequestContext
import app.net.model.ResponseChain

@SpearNoop
class OkTcpNoop : OkTcpApi {

    override fun custom(
        packetParser: IPacketParser?,
        retCodeParser: IOkTcpReturnCodeParser?,
        customUrlSplitter: IUrlSplitter?
    ): OkTcpMonitorConfig {
        return OkTcpMonitorConfig(
            tcpInterceptor = object : TcpInterceptor {
                // Returns the same context object, so the request goes on unmodified.
                override fun interceptRequest(requestContext: RequestContext): RequestContext {
                    return requestContext
                }

                // Returns the chain it received, leaving the response as it was.
                override fun interceptResponse(responseChain: ResponseChain): ResponseChain {
                    return responseChain
                }
            },
            pushInterceptor = object : PushInterceptor {
                // Push messages pass through untouched because the same context is returned.
                override fun interceptPush(pushContext: PushContext): PushContext {
                    return pushContext
                }
            })
    }

    override fun asmBuild(
        builder: TcpClient.TcpClientBuilder,
        interceptors: List<TcpInterceptor>,
        pushInterceptors: List<PushInterceptor>
    ): TcpClient.TcpClientBuilder {
        return builder
    }

    override fun inject(
        builder: TcpClient.TcpClientBuilder,
        packetParser: IPacketParser?,
        retCodeParser: IOkTcpReturnCodeParser?,
        urlSplitter: IUrlSplitter?
    ): TcpClient.TcpClientBuilder {
        // No parser or splitter is applied; the builder comes back unchanged.
        return builder
    }
}
