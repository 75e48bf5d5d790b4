/*
 * Callback that is told the new push connection state as an Int code.
 */
package com.dalveren.foody.push.core

interface IPushConnectionStateListener {

    fun onPushConnectionStateChanged(state: Int)
}
