package com.dalveren.apm.dem.reporter.ssl

import javax.net.ssl.SSLSocketFactory

object SslFactory {

    val sslSocketFactory: SSLSocketFactory
        get() = DefaultSslContextBuilder.sslContext.socketFactory
}
