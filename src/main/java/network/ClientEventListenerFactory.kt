/*
 * Supplies the DNS client's event listener factory; each create call returns a new
 * ClientNetworkEventListener rather than a shared one.
 */
package network

import com.dalveren.foody.driver.apm.network.ClientNetworkEventListener
import com.dalveren.foody.driver.network.dns.client.event.ClientEventListener


object ClientEventListenerFactory : app.network.dns.ClientEventListenerFactory {
    override fun create(): ClientEventListener {
        return ClientNetworkEventListener()
    }
}
