/*
 * Turns an IOException from an OkHttp call into the error fields of a NetInfo: its message, its
 * cause's message and a numeric code chosen by exception type. A separate check reports whether an
 * exception is one of a set of connection-level failure types.
 */
package com.dalveren.apm.okhttp3.code

import com.dalveren.apm.base.api.net.NetInfo
import kotlin.jvm.JvmStatic
import java.io.IOException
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
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

object ExceptionParser {

    /**
     * Checks run from specific to general, because BindException, ConnectException,
     * NoRouteToHostException and PortUnreachableException all extend SocketException, and the
     * three SSL subtypes extend SSLException. Moving a parent check above its children would give
     * every child the parent's code. Any type not listed, including a plain IOException, falls
     * through to 16.
     */
    private fun formatCode(e: Exception): Int {
        if (e is BindException) {
            return 17
        } else if (e is ConnectException) {
            return 1
        } else if (e is NoRouteToHostException) {
            return 3
        } else if (e is PortUnreachableException) {
            return 4
        } else if (e is SocketException) {
            return 6
        } else if (e is HttpRetryException) {
            return 2
        } else if (e is ProtocolException) {
            return 5
        } else if (e is SocketTimeoutException) {
            return 7
        } else if (e is UnknownHostException) {
            return 8
        } else if (e is UnknownServiceException) {
            return 9
        } else if (e is ConnectionShutdownException) {
            return 14
        } else if (e is StreamResetException) {
            return 15
        }else if (e is SSLHandshakeException) {
            return 11
        }else if (e is SSLKeyException) {
            return 13
        }else if (e is SSLProtocolException) {
            return 12
        }else if (e is SSLException) {
            return 10
        }
        return 16
    }

    @JvmStatic
    fun parseException(exception: IOException, netInfo: NetInfo) {
        netInfo.errorMsg = exception.message
        // Only the cause's message is kept, and with no cause the field is set to null, so an
        // earlier value is overwritten.
        netInfo.errorCause = if (exception.cause != null) exception.cause!!.message else null
        netInfo.errorCode = formatCode(exception)
    }

    /**
     * Returns true for connection, routing, socket, timeout and unknown-host failures and for any
     * SSL failure. SocketException and SSLException subtypes such as BindException or
     * SSLHandshakeException also count. Protocol, HTTP/2 stream and retry exceptions return false.
     */
    fun isNetworkError(e: Exception): Boolean{
        if(e is ConnectException || e is NoRouteToHostException || e is SocketException
                || e is SocketTimeoutException || e is UnknownHostException || e is SSLException){
            return true
        }
      return false
    }
}
