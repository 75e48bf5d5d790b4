package dns

import com.dalveren.foody.driver.network.dns.racing.IPRacingManager
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Resolver of the racing client: each lookup hands out the next address of the host's racing
 * round, so every OPTIONS request of the round connects to another address.
 */
class RacingDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val address = IPRacingManager.nextAddress(hostname)
            ?: throw UnknownHostException("no racing address left for $hostname")
        return listOf(address)
    }
}
