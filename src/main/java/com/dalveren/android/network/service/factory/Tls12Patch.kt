/*
 * Changes an OkHttp client builder only when the device runs API level 21. There it takes sockets
 * from a TLSv1.2 SSLContext wrapped in Tls12SocketFactory and sets connection specs that prefer
 * TLS 1.2. On any other level, or if the context cannot be built, the builder is returned
 * unchanged.
 */
package com.dalveren.android.network.service.factory

import android.os.Build
import app.log3.LogManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.internal.Util
import tls.Tls12SocketFactory
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

object Tls12Patch {

    /*
    * 1. 当 SDK version == 21 时, 强制使用 TLS 1.2
    *
    * */
    fun enableTls12OnPreLollipop(
        client: OkHttpClient.Builder
    ): OkHttpClient.Builder {
        val tag = "Tls12SocketFactory"
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            LogManager.logDebug(tag) { "enableTls12OnPreLollipop" }

            // The same platform trust manager initialises the SSLContext and is passed again to
            // sslSocketFactory, so OkHttp checks certificates with the trust manager the factory
            // was built from.
            val poles = Util.platformTrustManager()
            val socketFactory: Tls12SocketFactory
            try {
                val sc = SSLContext.getInstance("TLSv1.2")
                // Null key managers and a null SecureRandom make the SSLContext use the provider's
                // defaults.
                sc.init(null, arrayOf<X509TrustManager>(poles), null)
                socketFactory = Tls12SocketFactory(sc.socketFactory)
            } catch (e: NoSuchAlgorithmException) {
                LogManager.logInfo(tag) { "enableTls12OnPreLollipop() >>> NoSuchAlgorithmException while generating SSLSocketFactory:$e" }
                // Both failure paths return before sslSocketFactory and connectionSpecs are set,
                // so the builder is never left half-configured.
                return client
            } catch (e: KeyManagementException) {
                LogManager.logInfo(tag) { "enableTls12OnPreLollipop() >>> KeyManagementException while initializing SSLContext:$e" }
                return client
            }

            client.sslSocketFactory(socketFactory, poles)
            // COMPATIBLE_TLS stays in the list as a further spec. CLEARTEXT is kept because OkHttp
            // refuses plain http URLs when no cleartext spec is present.
            client.connectionSpecs(
                arrayListOf(
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build(),
                    ConnectionSpec.COMPATIBLE_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            )
        }

        return client
    }
}
