/*
 * Gives OkHttp a new RacingEventListener for every call, so no listener state is shared across
 * calls.
 */
package app.racing

import com.dalveren.foody.driver.network.dns.racing.event.RacingEventListener
import okhttp3.Call
import okhttp3.EventListener

object RacingEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener {
        return RacingEventListener()
    }
}
