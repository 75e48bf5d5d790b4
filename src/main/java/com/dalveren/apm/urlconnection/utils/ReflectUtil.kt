/*
 * Finds, on first use, the hidden okhttp classes behind Android's HttpURLConnection and caches
 * reflective handles to their fields, so callers can read values from connection and client
 * objects or swap them. The init block runs hookAndroidOkhttp. It tries the huc package first and
 * then the http package, caches the delegate, client and httpEngine fields, and then runs the
 * smaller hook methods in a fixed order. Each public method first compares its argument's exact
 * runtime class with the cached class. It returns null or 0, or leaves the object untouched, when
 * the classes differ or a lookup failed.
 */
package com.dalveren.apm.urlconnection.utils

import com.dalveren.apm.base.freereflect.FreeReflection
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.urlconnection.dns.DnsHandler
import com.dalveren.apm.urlconnection.dns.DnsManager
import com.dalveren.apm.urlconnection.socket.ApmSSLSocketFactory
import com.dalveren.apm.urlconnection.socket.ApmSocketFactory
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.InetAddress
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory

internal object ReflectUtil {
    const val TAG = "ReflectUtil"

    /**
     * Cached classes stay null when their lookup throws. A null argument compared with a null
     * class counts as equal, but the field chosen in that case is also null, so nothing is read.
     */
    private var androidHttpConnClazz: Class<*>? = null
    private var androidHttpsConnClazz: Class<*>? = null
    private var androidDnsClazz: Class<*>? = null
    private var androidClientClazz: Class<*>? = null

    /**
     * Each field is made accessible once and reused on every call. A field stays null when its
     * lookup throws, and the public methods then skip their work.
     */
    private var androidFactoryField: Field? = null
    private var androidSSLFactoryField: Field? = null
    private var androidDelegateField: Field? = null
    private var androidClientField: Field? = null
    private var androidDnsField: Field? = null
    private var androidEngineField: Field? = null
    private var androidTimeoutField: Field? = null

    /**
     * Header names read from the static SENT_MILLIS and RECEIVED_MILLIS constants. They are used
     * as lookup keys in getSendMillis and getReceivedMillis.
     */
    private var androidSentMillis: String? = null
    private var androidReceivedMillis: String? = null

    /**
     * Set true only when both connection classes and the delegate, client and httpEngine fields
     * were all found. Failures in the later hook steps do not change it.
     */
    private var hookSuccess: Boolean = false

    /**
     * Runs once, when the object is first accessed, so every public method sees the final cached
     * state.
     */
    init {
        hookSuccess = hookAndroidOkhttp()
        ApmLog.d(TAG, "search result for related classes of urlconnection is $hookSuccess.")
    }

    private fun hookAndroidOkhttp(): Boolean {
        var error = false
        // The error flag set here is the only thing that sends lookup on to the second package
        // below.
        run {
            try {
                FreeReflection.unseal("Lcom/android/okhttp/internal/huc/HttpsURLConnectionImpl")
                androidHttpsConnClazz =
                    Class.forName("com.android.okhttp.internal.huc.HttpsURLConnectionImpl")
                FreeReflection.unseal("Lcom/android/okhttp/internal/huc/HttpURLConnectionImpl")
                androidHttpConnClazz =
                    Class.forName("com.android.okhttp.internal.huc.HttpURLConnectionImpl")
            } catch (e: Exception) {
                ApmLog.w(TAG, "package 'com.android.okhttp.internal.huc' is not exist.")
                error = true
            }
        }

        // If the fallback package also fails, the method returns false and no other hook runs,
        // leaving every field null.
        if (error) {
            try {
                FreeReflection.unseal("Lcom/android/okhttp/internal/http/HttpsURLConnectionImpl")
                androidHttpsConnClazz =
                    Class.forName("com.android.okhttp.internal.http.HttpsURLConnectionImpl")
                FreeReflection.unseal("Lcom/android/okhttp/internal/http/HttpURLConnectionImpl")
                androidHttpConnClazz =
                    Class.forName("com.android.okhttp.internal.http.HttpURLConnectionImpl")
            } catch (e: Exception) {
                ApmLog.w(TAG, "package 'com.android.okhttp.internal.http' is not exist.")
                return false
            }
        }

        try {
            androidDelegateField = androidHttpsConnClazz!!.getDeclaredField("delegate")
            androidDelegateField!!.isAccessible = true

            androidClientField = androidHttpConnClazz!!.getDeclaredField("client")
            androidClientField!!.isAccessible = true

            androidEngineField = androidHttpConnClazz!!.getDeclaredField("httpEngine")
            androidEngineField!!.isAccessible = true
        } catch (e: Exception) {
            ApmLog.w(TAG, "package 'com.android.okhttp' is not exist.")
            return false
        }

        // Order matters. hookSslSocketFactory sets androidClientClazz, which hookSocketFactory,
        // hookWriteTimeout and hookDns read with ?. afterwards. If the client class is missing,
        // those three quietly store null instead of throwing.
        hookOkHeaders()
        hookSslSocketFactory()
        hookSocketFactory()
        hookWriteTimeout()
        hookDns()

        return true
    }

    private fun hookDns() {
        var error = false
        run {
            try {
                // When androidClientClazz is null this yields null without throwing. The fallback
                // below then runs only if the 'dns' field is missing or the Dns class cannot be
                // loaded.
                androidDnsField = androidClientClazz?.getDeclaredField("dns")
                androidDnsField?.isAccessible = true

                androidDnsClazz = Class.forName("com.android.okhttp.Dns")
            } catch (e: Exception) {
                ApmLog.w(TAG, "do not find 'dns' in com.android.okhttp.OkHttpClient.")
                error = true
            }
        }

        if (error) {
            // Fall back to the platform address cache when OkHttpClient has no 'dns' field
            try {
                // On Android N and later the static addressCache field is looked up on
                // Inet6AddressImpl, otherwise on InetAddress. get(null) reads the static value.
                val addressClazz = if (AndroidVersion.isN()) {
                    Class.forName("java.net.Inet6AddressImpl")
                } else {
                    InetAddress::class.java
                }
                val addressCacheField = addressClazz.getDeclaredField("addressCache")
                addressCacheField.isAccessible = true
                val addressObj = addressCacheField.get(null)

                // Walks from the AddressCache instance to its cache object, then hands the
                // BasicLruCache map field and that object to DnsManager.
                val cacheField = Class.forName("java.net.AddressCache").getDeclaredField("cache")
                cacheField.isAccessible = true
                val cacheObj = cacheField.get(addressObj)

                val mapField = Class.forName("libcore.util.BasicLruCache").getDeclaredField("map")
                mapField.isAccessible = true
                DnsManager.setAddressCache(mapField, cacheObj)
            } catch (e: Exception) {
                ApmLog.w(TAG, "hook dns failed.")
            }
        }
    }

    private fun hookOkHeaders() {
        try {
            FreeReflection.unseal("Lcom/android/okhttp/internal/http/OkHeaders")
            Class.forName("com.android.okhttp.internal.http.OkHeaders").apply {
                // get(null) reads static constants, and the nullable cast keeps a null constant as
                // null instead of throwing.
                androidSentMillis = getDeclaredField("SENT_MILLIS").get(null) as String?
                androidReceivedMillis = getDeclaredField("RECEIVED_MILLIS").get(null) as String?
            }
        } catch (e: Exception) {
            ApmLog.w(TAG, "do not find 'SENT_MILLIS' or 'RECEIVED_MILLIS' in com.android.okhttp.internal.http.OkHeaders.")
        }
    }

    private fun hookSocketFactory() {
        try {
            androidFactoryField = androidClientClazz?.getDeclaredField("socketFactory")
            androidFactoryField?.isAccessible = true
        } catch (e: Exception) {
            ApmLog.w(TAG, "do not find 'socketFactory' in com.android.okhttp.OkHttpClient.")
        }
    }

    private fun hookSslSocketFactory() {
        try {
            FreeReflection.unseal("Lcom/android/okhttp/OkHttpClient")
            androidClientClazz = Class.forName("com.android.okhttp.OkHttpClient")
            androidSSLFactoryField = androidClientClazz?.getDeclaredField("sslSocketFactory")
            androidSSLFactoryField?.isAccessible = true
        } catch (e: Exception) {
            ApmLog.w(TAG, "do not find 'sslSocketFactory' in com.android.okhttp.OkHttpClient.")
        }
    }

    private fun hookWriteTimeout() {
        try {
            androidTimeoutField = androidClientClazz?.getDeclaredField("writeTimeout")
            androidTimeoutField?.isAccessible = true
        } catch (e: Exception) {
            ApmLog.w(TAG, "do not find 'writeTimeout' in com.android.okhttp.OkHttpClient.")
        }
    }

    /**
     * Replaces the client's dns value with a dynamic Proxy implementing the Dns interface, whose
     * handler wraps the original object and id. Returns null when the class differs, the field is
     * missing or the value is null. The handler is created before field.set, so if set throws, a
     * handler is still returned although nothing was installed.
     */
    fun delegateDns(okHttpClient: Any?, id: Int): DnsHandler? {
        var handler: DnsHandler? = null
        val field = if (okHttpClient?.javaClass == androidClientClazz) {
            androidDnsField
        } else {
            null
        }
        // clazz is used only to supply the proxy's class loader.
        val clazz = if (okHttpClient?.javaClass == androidClientClazz) {
            androidDnsClazz
        } else {
            null
        }
        if (field != null) {
            try {
                val obj = field.get(okHttpClient)
                if (obj != null) {
                    handler = DnsHandler(obj, id)
                    field.set(
                        okHttpClient,
                        Proxy.newProxyInstance(
                            clazz?.classLoader,
                            listOf(androidDnsClazz).toTypedArray(),
                            handler
                        )
                    )
                }
            } catch (e: Exception) {
                ApmLog.e(TAG, e)
            }
        }
        return handler
    }

    /**
     * Wraps the client's current SSL factory and writes the wrapper back. If the stored value is
     * not an SSLSocketFactory, the cast throws, is logged, and null is returned.
     */
    fun delegateSSLSocketFactory(okHttpClient: Any?, id: Int): ApmSSLSocketFactory? {
        var factory: ApmSSLSocketFactory? = null
        val field = if (okHttpClient?.javaClass == androidClientClazz) {
            androidSSLFactoryField
        } else {
            null
        }
        if (field != null) {
            try {
                val obj = field.get(okHttpClient)
                if (obj != null) {
                    factory = ApmSSLSocketFactory(obj as SSLSocketFactory, id)
                    field.set(okHttpClient, factory)
                }
            } catch (e: Exception) {
                ApmLog.e(TAG, e)
            }
        }
        return factory
    }

    /**
     * Same pattern as delegateSSLSocketFactory for the plain socket factory. The result is null
     * when the class differs, the field is missing, the value is null, or the cast fails.
     */
    fun delegateSocketFactory(okHttpClient: Any?, id: Int): ApmSocketFactory? {
        var factory: ApmSocketFactory? = null
        val field = if (okHttpClient?.javaClass == androidClientClazz) {
            androidFactoryField
        } else {
            null
        }
        if (field != null) {
            try {
                val obj = field.get(okHttpClient)
                if (obj != null) {
                    factory = ApmSocketFactory(obj as SocketFactory, id)
                    field.set(okHttpClient, factory)
                }
            } catch (e: Exception) {
                ApmLog.e(TAG, e)
            }
        }
        return factory
    }

    /**
     * Reads the HTTP connection wrapped inside an HTTPS implementation. The match is on the exact
     * class, so subclasses return null, as does any value that is not an HttpURLConnection.
     */
    fun getHttpURLConnectionImpl(httpsURLConnectionImpl: Any): HttpURLConnection? {
        val field = if (httpsURLConnectionImpl.javaClass == androidHttpsConnClazz) {
            androidDelegateField
        } else {
            null
        }
        return try {
            val obj = field?.get(httpsURLConnectionImpl)
            obj as? HttpURLConnection
        } catch (e: Exception) {
            ApmLog.e(TAG, e)
            null
        }
    }

    /**
     * Returns the client as an untyped object, meant to be passed to the delegate and timeout
     * methods. The result is null when the class differs or the read throws.
     */
    fun getOkHttpClient(urlConnection: Any?): Any? {
        var client: Any? = null
        val field = if (urlConnection?.javaClass == androidHttpConnClazz) {
            androidClientField
        } else {
            null
        }
        if (field != null) {
            try {
                client = field.get(urlConnection)
            } catch (e: Exception) {
                ApmLog.e(TAG, e)
            }
        }
        return client
    }

    /**
     * The field is read as a boxed Int. A missing field, a non-Int value or a thrown exception all
     * give 0. For example, a stored 10000 returns 10000, while a null field returns 0.
     */
    fun getWriteTimeout(okHttpClient: Any?): Int {
        val field = if (okHttpClient?.javaClass == androidClientClazz) {
            androidTimeoutField
        } else {
            null
        }
        var timeout = 0
        try {
            timeout = field?.get(okHttpClient) as? Int ?: 0
        } catch (e: Exception) {
            ApmLog.e(TAG, e)
        }
        return timeout
    }

    /**
     * Looks up the response header named by SENT_MILLIS and parses it as a Long. For example,
     * "1234" gives 1234, while "abc" or a missing header gives 0. It also returns 0 when the class
     * differs or the name was not found.
     */
    fun getSendMillis(urlConnection: HttpURLConnection?): Long {
        val header = if (urlConnection?.javaClass == androidHttpConnClazz) {
            androidSentMillis
        } else {
            null
        }
        if (header != null && urlConnection != null) {
            val headerValue: String? = urlConnection.getHeaderField(header)
            return headerValue?.toLongOrNull() ?: 0
        }
        return 0
    }

    /**
     * Mirrors getSendMillis for the RECEIVED_MILLIS header, with the same fallback to 0.
     */
    fun getReceivedMillis(urlConnection: HttpURLConnection?): Long {
        val header = if (urlConnection?.javaClass == androidHttpConnClazz) {
            androidReceivedMillis
        } else {
            null
        }
        if (header != null && urlConnection != null) {
            val headerValue: String? = urlConnection.getHeaderField(header)
            return headerValue?.toLongOrNull() ?: 0
        }
        return 0
    }

    /**
     * Reports the result computed once in init. Later calls never retry the lookup.
     */
    fun hookSuccess() = hookSuccess
}
