/*
 * Resolves hostnames through the system resolver, but turns any thrown error into a logged empty
 * address list instead of propagating it.
 */
package com.dalveren.foody.driver.global.init.tasks.network

import app.log3.LogManager
import okhttp3.Dns
import java.net.InetAddress

class SafelyDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            Dns.SYSTEM.lookup(hostname)
        } catch (e: Throwable) {
            LogManager.logError(TAG) { "[lookup] $hostname error: ${e.message}" }
            arrayListOf()
        }
    }

    private companion object {
        private const val TAG = "SafelyDns"
    }
}
