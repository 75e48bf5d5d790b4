/*
 * Interface for obtaining a ClientEventListener through create().
 */
package app.network.dns

import com.dalveren.foody.driver.network.dns.client.event.ClientEventListener

interface ClientEventListenerFactory {
    fun create(): ClientEventListener
}
