/*
 * Maps `GlobalConfig.fHost` to one fixed IP address, building a new map on every read.
 */
package app.dns

import com.dalveren.foody.driver.global.GlobalConfig
import headers.HeaderProvider

class StaticDnsHosts : HeaderProvider {
    override val headers: Map<String, List<String>>
        get() = hashMapOf(
            GlobalConfig.fHost to listOf("203.0.113.10")
        )
}
