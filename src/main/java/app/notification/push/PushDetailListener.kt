/*
 * Callback that receives one sourced push message and whether it arrived online.
 */
package app.notification.push

import app.push.SourcedPushMessage

interface PushDetailListener {
    fun onPushDetail(msg: SourcedPushMessage, isOnline: Boolean)
}
