/*
 * Pairs a TCP request/response interceptor with a push interceptor; both are read-only.
 */
package com.dalveren.apm.base.api.oktcp

import app.net2.PushInterceptor
import app.net2.TcpInterceptor

class OkTcpMonitorConfig(
    val tcpInterceptor: TcpInterceptor,
    val pushInterceptor: PushInterceptor
)
