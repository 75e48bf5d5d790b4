/*
 * Implements IBaseDebugOnlyService so that it does nothing. Stetho initialisation is empty, no
 * OkHttp interceptor is offered, and the TCP and push interceptors hand back whatever they
 * receive, so traffic passes through them unchanged.
 */
package com.dalveren.android.debugonly.service

import android.content.Context
import com.dalveren.android.spear.SpearNoop
import formatter.BodyFormatter
import app.net2.PushInterceptor
import app.net2.TcpInterceptor
import app.net.model.RequestContext
import app.net.model.ResponseChain

@SpearNoop
class BaseDebugOnlyNoop : IBaseDebugOnlyService {

    override fun initStetho(context: Context) {
    }

    /**
     * The Nothing? return type narrows the interface's Interceptor?, so null is the only value
     * this can return.
     */
    override fun getStethoInterceptor(): Nothing? {
        return null
    }

    override fun getShopeeStethoInterceptor(bodyFormatter: BodyFormatter): TcpInterceptor {
        return NoopStethoInterceptor()
    }

    override fun getShopeeStethoPushInterceptor(bodyFormatter: BodyFormatter): PushInterceptor {
        // The push interceptor is the identity lambda: each item comes back as the same object.
        return PushInterceptor { it }
    }


    /**
     * Both hooks return their argument, so requests and responses are neither altered nor
     * recorded.
     */
    class NoopStethoInterceptor : TcpInterceptor {

        override fun interceptRequest(request: RequestContext): RequestContext {
            return request
        }

        override fun interceptResponse(response: ResponseChain): ResponseChain {
            return response
        }


    }
}
