package com.dalveren.foody.driver.network.dns.client.event

import okhttp3.EventListener

/**
 * The event listener that the app's HTTP calls get; this base one ignores every event.
 */
open class ClientEventListener : EventListener()
