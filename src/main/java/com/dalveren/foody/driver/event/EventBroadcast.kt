package com.dalveren.foody.driver.event

import androidx.lifecycle.LifecycleOwner
import io.reactivex.functions.Consumer
import androidx.lifecycle.lifecycleScope
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

object EventBroadcast {
    class Event<T>(val key: String, val data: T) {
        override fun toString() = "Event(key='$key', data=$data)"
    }

    /**
     * Buffered broadcast channel: a subscription receives only events sent after it opened.
     */
    val events = BroadcastChannel<Event<Any>>(Channel.BUFFERED)

    /**
     * 不建议滥用，滥用会导致事件源难以追踪，建议只在不得不用的时候用
     */
    @Deprecated("不建议滥用，滥用会导致事件源难以追踪，建议只在不得不用的时候用")
    fun broadcast(key: String, data: Any): Job = GlobalScope.launch(HandlerDispatchers.tertiaryDispatcher) {
        // Sent from a GlobalScope coroutine, so broadcast returns at once and the send is not tied
        // to any caller's scope; the returned Job tracks it.
        events.send(Event(key, data))
        LogManager.logDebug("EventBroadcast") { "broadcast $data" }
    }

    /** For Java callers: passes the data of each event with [key] to [listener] while [owner] lives. */
    @JvmStatic
    fun subscribe(owner: LifecycleOwner, key: String, listener: Consumer<Any>) =
        owner.subscribeEvent<Any>(key) { _, data -> listener.accept(data) }

    /**
     * Passes the data of every event with [key] whose data is a [T] to [closure];
     * the subscription is cancelled when the owner's scope ends with a cause.
     */
    inline fun <reified T> LifecycleOwner.subscribeEvent(
        key: String,
        crossinline closure: suspend (coroute: CoroutineScope, data: T) -> Unit
    ) {
        // Opened before the collector launches, so events sent after this call are not missed
        // while it starts.
        val subscription = events.openSubscription()
        lifecycleScope.coroutineContext.job.invokeOnCompletion {
            if (it != null) {
                LogManager.logDebug("EventBroadcast") { "cancel subscription" }
                // Cancelling the subscription also ends the for loop below.
                subscription.cancel()
            }
        }
        lifecycleScope.launch {
            for (event in subscription) {
                val data = event.data
                // Events with another key, or with data that is not a T, are skipped silently.
                if (data is T && key == event.key) {
                    // A failing handler is logged and the loop goes on to the next event.
                    runCatching { closure(this, data) }.onFailure {
                        LogManager.logInfo("EventBroadcast") {
                            "${this@subscribeEvent} process event: $event failed, msg: $it"
                        }
                    }
                }
            }
        }
    }
}
