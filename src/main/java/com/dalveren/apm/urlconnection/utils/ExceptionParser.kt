/*
 * Fills a NetInfo's error message, cause message and numeric error code from a caught exception.
 */
package com.dalveren.apm.urlconnection.utils

import com.dalveren.apm.base.api.net.NetInfo
import java.net.BindException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLProtocolException

object ExceptionParser {

    @JvmStatic
    fun parseException(e: Exception, netInfo: NetInfo) {
        // Either message may be null, and errorCause is null when there is no cause.
        netInfo.errorMsg = e.message
        netInfo.errorCause = e.cause?.message
        netInfo.errorCode = formatCode(e)
    }

    // Maps the exception type to a numeric error code
    private fun formatCode(e: Exception): Int {
        // `when` takes the first matching branch, so subclasses must stay above their parents.
        // BindException, NoRouteToHostException, PortUnreachableException and ConnectException all
        // extend SocketException, and the three SSL subclasses extend SSLException. For example,
        // an SSLHandshakeException gives 11, not 10. A plain SocketException gives 6, and any
        // unlisted type gives 16.
        return when (e) {
            is BindException -> 17
            is NoRouteToHostException -> 3
            is PortUnreachableException -> 4
            is ConnectException -> 1
            is HttpRetryException -> 2
            is SocketException -> 6
            is ProtocolException -> 5
            is SocketTimeoutException -> 7
            is UnknownHostException -> 8
            is UnknownServiceException -> 9
            is SSLHandshakeException -> 11
            is SSLKeyException -> 13
            is SSLProtocolException -> 12
            is SSLException -> 10
            else -> 16
        }
    }
}
