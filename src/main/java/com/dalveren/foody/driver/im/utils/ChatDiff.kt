package com.dalveren.foody.driver.im.utils

import com.dalveren.foody.driver.react.module.RNEventEmitter

/**
 * The chat behaviour this build's variant adds on top of the common chat code.
 */
object ChatDiff {

    /** This variant tells React Native of each conversation's unread and send-failed counts. */
    fun registerUnreadDiff(emitter: RNEventEmitter) {
        emitter.registerChatSsUnread()
    }
}
