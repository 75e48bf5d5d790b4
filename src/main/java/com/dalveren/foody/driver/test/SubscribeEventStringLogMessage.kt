/*
 * Formats, only when invoked, a failure text with the owner, event and error for the A collector's
 * catch branch.
 */
package com.dalveren.foody.driver.test

import androidx.lifecycle.LifecycleOwner
import com.dalveren.foody.driver.event.EventBroadcast

class SubscribeEventStringLogMessage(
    private val owner: LifecycleOwner,
    private val event: EventBroadcast.Event<Any>,
    private val error: Throwable
) : () -> String {
    override fun invoke(): String = "$owner process event: $event failed, msg: $error"
}
