package apm

/**
 * What HttpDNS reports to the APM listener that the host app sets (HttpDNS.setAPMListener):
 * a resolve request refused by the frequency limit, and a host downgraded after failures.
 */
interface ApmListener {
    fun reportFreqLimit()

    fun reportDowngrade(host: String)
}
