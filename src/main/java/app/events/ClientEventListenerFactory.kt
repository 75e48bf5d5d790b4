/*
 * Gives each OkHttp call the listener built by the racing reporter when one is set, and otherwise
 * a new `ClientEventListener`.
 */
package app.events

import com.dalveren.foody.driver.network.dns.client.event.ClientEventListener
import okhttp3.Call
import okhttp3.EventListener
import racing.RacingSettings

object ClientEventListenerFactory : EventListener.Factory {
    override fun create(call: Call) =
        RacingSettings.reporter?.create() ?: ClientEventListener()
}
