/*
 * Starts the live chat SDK by launching its init in a GlobalScope coroutine on the immediate
 * handler dispatcher, so nothing here waits for it or cancels it.
 */
package com.dalveren.foody.driver.global.init.tasks

import com.dalveren.foody.driver.livechat.LiveChatSDK
import app.concurrent.HandlerDispatchers
import app.init3.RunnableTaskBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveChatSdkInitTask : RunnableTaskBase("LiveChatSdkInitTask") {

    override fun run() {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            LiveChatSDK.init()
        }
    }
}
