/*
 * Callback that receives a push message as a string.
 */
package com.dalveren.foody.push.core

interface IPushMessageListener {

    fun onPushMessageReceived(message: String)
}
