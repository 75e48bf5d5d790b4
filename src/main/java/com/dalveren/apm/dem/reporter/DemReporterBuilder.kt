/*
 * Keeps the auth key, optional URL and optional SSL context, and hands all three unchanged to a
 * new DemReporter on every build call.
 */
package com.dalveren.apm.dem.reporter

import com.dalveren.apm.base.api.reporter.IReporter
import com.dalveren.apm.base.api.reporter.IReporterBuilder

import javax.net.ssl.SSLContext

class DemReporterBuilder(
    val authKey: String,
    val url: String?,
    val sslContext: SSLContext? = null
) : IReporterBuilder {
    override fun build(): IReporter {
        return DemReporter(authKey, url, sslContext)
    }
}
