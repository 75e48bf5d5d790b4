package com.dalveren.apm.dem.reporter.ssl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Checks that the certificate of a DEM server names the host connected to.
 */
class DemNameVerifier : HostnameVerifier {

    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
