package com.dalveren.foody.driver.network.dns.client.event

import okhttp3.EventListener

/**
 * Event listener of the app's own client while DNS racing is on; a reporter set in RacingConfig
 * hands out its own subclass instead.
 */
open class ClientEventListener : EventListener()
