/*
 * Callback for a failed push connection, with optional error code and message.
 */
package com.dalveren.foody.push.core

interface IPushConnectErrorListener {

    fun onPushConnectError(errorCode: Int?, errorMsg: String?)
}
