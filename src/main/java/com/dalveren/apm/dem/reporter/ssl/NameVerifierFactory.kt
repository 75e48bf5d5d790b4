package com.dalveren.apm.dem.reporter.ssl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

/**
 * The hostname verifier of the DEM uploads; the platform's until the reporter sets its own.
 */
object NameVerifierFactory {

    @Volatile
    var nameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        private set

    fun setNameVerifier(verifier: HostnameVerifier) {
        nameVerifier = verifier
    }
}
