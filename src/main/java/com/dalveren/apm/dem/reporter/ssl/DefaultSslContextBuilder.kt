package com.dalveren.apm.dem.reporter.ssl

import javax.net.ssl.SSLContext

/**
 * The SSL context of the DEM uploads: the one the app hands to the reporter, else the platform's.
 */
object DefaultSslContextBuilder {

    @Volatile
    private var custom: SSLContext? = null

    val sslContext: SSLContext
        get() = custom ?: SSLContext.getDefault()

    fun setSslContext(sslContext: SSLContext) {
        custom = sslContext
    }
}
