/*
 * Formats, only when invoked, a failure text naming the lifecycle owner, the event and the error
 * for the Int collector's catch branch.
 */
package com.dalveren.foody.driver.test

import androidx.lifecycle.LifecycleOwner
import com.dalveren.foody.driver.event.EventBroadcast

class SubscribeEventIntLogMessage(
    private val owner: LifecycleOwner,
    private val event: EventBroadcast.Event<Any>,
    private val error: Throwable
) : () -> String {
    override fun invoke(): String = "$owner process event: $event failed, msg: $error"
}
