/*
 * Base for uploaders that maps a URL's scheme to a protocol constant and treats response codes
 * below 400 as success.
 */
package com.dalveren.apm.dem.reporter.uploader

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

abstract class BaseUploader {
    fun getProtocol(url: URL?): Int {
        return if (url != null) {
            // Any scheme other than exactly "http", and a null URL, count as HTTPS.
            if (url.protocol == "http") PROTOCOL_HTTP else PROTOCOL_HTTPS
        } else {
            PROTOCOL_HTTPS
        }
    }

    abstract fun request()

    @Throws(IOException::class)
    open fun isSucceeded(connect: HttpURLConnection): Boolean {
        return connect.responseCode < 400
    }

    companion object {
        const val PROTOCOL_HTTP = 0
        const val PROTOCOL_HTTPS = 1
    }
}
