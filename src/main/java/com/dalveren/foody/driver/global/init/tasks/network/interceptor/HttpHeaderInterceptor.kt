/*
 * Adds common headers and an HMAC-SHA256 request signature to each outgoing OkHttp request whose
 * host HostMatcher does not list. Callers store custom headers in the shared concurrent map
 * through putHeader or putHeaders. For each request, intercept copies a snapshot of that map onto
 * the request, then sets the user agent, request id, signature, trace id, version and timezone
 * headers. createSignature builds the signed text from the method, path, content type, POST body
 * MD5, request id and GET query. It keys that text with one shared Mac under a lock, and a failure
 * anywhere in that chain yields null, which is sent as an empty header.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import androidx.annotation.AnyThread
import app.log3.LogManager
import app.network4.SecurityHeaderInterceptor
import app.services.SpearServiceLoader
import app.util.holder.IdGenerator
import com.google.android.gms.common.util.Hex
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.global.init.tasks.HybridInitTask
import com.dalveren.foody.driver.global.init.tasks.traceId.TraceIdUtils
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.user.UserManager
import host.HostMatcher
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * mMap is shared between the put methods and intercept, so other threads can change it while
 * requests are being built.
 */
open class HttpHeaderInterceptor(
    private val mMap: ConcurrentHashMap<String, String> = ConcurrentHashMap(),
) : Interceptor {

    // HMAC-SHA256 used for request signatures; null when it could not be set up
    private val mac: Mac? = run {
        // Each of the three setup steps logs and yields null on failure, which leaves mac null, so
        // every signature header is then sent empty.
        val keySpec: SecretKeySpec? = try {
            SecretKeySpec(
                "HMAC_SECRET_KEY_PLACEHOLDER".toByteArray(),
                "HmacSHA256"
            )
        } catch (illegalArgument: IllegalArgumentException) {
            LogManager.logInfo("HttpHeaderInterceptor") { "MacPool >>> IllegalArgumentException while creating SecretKeySpec:$illegalArgument" }
            null
        }
        keySpec?.let { spec ->
            val mac: Mac? = try {
                Mac.getInstance("HmacSHA256")
            } catch (noSuchAlgorithm: NoSuchAlgorithmException) {
                LogManager.logInfo("HttpHeaderInterceptor") { "MacPool >>> NoSuchAlgorithmException while getting mac instance:$noSuchAlgorithm" }
                null
            }
            mac?.let {
                try {
                    it.init(spec)
                    it
                } catch (invalidKey: InvalidKeyException) {
                    LogManager.logInfo("HttpHeaderInterceptor") { "MacPool >>> InvalidKeyException while initializing key spec in mac:$invalidKey" }
                    null
                }
            }
        }
    }

    private val md5Algorithm: String = "MD5"

    /**
     * Returns the live map rather than a copy, so writes through it change the headers on later
     * requests.
     */
    fun getHeaders(): MutableMap<String, String> {
        return mMap
    }

    fun putHeader(key: String, value: String?) {
        // Null values are stored as an empty string, because ConcurrentHashMap rejects null
        // values.
        mMap[key] = value.orEmpty()
    }

    fun putHeaders(map: Map<String, String?>) {
        map.forEach {
            putHeader(it.key, it.value)
        }
    }

    /**
     * Final, so subclasses can change only the user agent, through getUserAgent.
     */
    final override fun intercept(chain: Interceptor.Chain): Response {
        val srcRequest = chain.request()

        // Listed hosts pass through unchanged, without any of the headers below.
        if (HostMatcher.isListedHost(srcRequest)) {
            return chain.proceed(srcRequest)
        }

        val builder = srcRequest.newBuilder()

        // header() replaces any same-named header, so map entries override the request's own
        // headers, and the fixed headers set below override map entries.
        mMap.entries.toList().forEach {
            builder.header(it.key, it.value)
        }
        builder.header("User-Agent", getUserAgent(srcRequest))

        val requestID = IdGenerator.generateId()
        builder.header("X-SF-Request-ID", requestID)

        // The signature is computed from the original request, so the headers added here do not
        // affect it.
        val signHex = createSignature(srcRequest, requestID)
        builder.header("X-SF-Signature", signHex.orEmpty())

        val traceID = TraceIdUtils.getTraceId()
        builder.header("X-SF-Trace-ID", traceID.orEmpty())

        val versionCode = LoginUtils.getVersionCode()?.toString().orEmpty()
        builder.header("X-SF-App-Version-Code", versionCode)

        // Unlike the headers above, the timezone header is left out entirely when it is null,
        // instead of being sent empty.
        UserManager.getAreaTimezone()?.also {
            builder.header("x-sf-timezone", it)
        }

        val bundleVer = SpearServiceLoader.getService(IReactService::class.java)?.mainBundleVersion?.toString().orEmpty()
        builder.header("X-SF-Bundle-Version", bundleVer)

        return chain.proceed(builder.build())
    }

    /**
     * HMAC-SHA256 hex over the method, path, accepted and actual content types,
     * MD5 of the POST body, request id and the encoded GET query.
     */
    fun createSignature(request: Request, requestID: String): String? {
        val method = request.method()
        val path = getPath(request)
        // This default is signed when there is no body or the body has no content type, which is
        // always the case for a GET.
        val contentType = request.body()?.contentType()?.toString() ?: "application/json;charset=utf-8"
        val encodedQuery = getEncodedQuery(request)
        val realPostBody = getCorrectPostBody(request)
        val md5HexPostBody = if (realPostBody.isNullOrBlank()) "" else md5HexOfString(realPostBody)
        // The signed text holds seven lines, and the query line has no trailing newline. For
        // example, GET /a/b?x=1 signs
        // "GET\n/a/b\napplication/json\napplication/json;charset=utf-8\n\n<id>\nx%3d1".
        val str = StringBuilder()
            .appendLine(method ?: "")
            .appendLine(path)
            .appendLine("application/json")
            .appendLine(contentType)
            .appendLine(md5HexPostBody ?: "")
            .appendLine(requestID)
            .append(encodedQuery ?: "")
            .toString()
        return hmacSha256Hex(str)
    }

    /**
     * Returns null for every method except POST.
     */
    fun getCorrectPostBody(request: Request): String? = request.method().uppercase().takeIf { "POST" == it }?.let {
        val body = request.body() ?: return null
        try {
            // An unknown length (-1) is rejected just like a body over 10240 bytes.
            val contentLength = body.contentLength()
            val maxPostLength = 10240
            if (contentLength < 0 || contentLength > maxPostLength) {
                LogManager.logFatal("HttpHeaderInterceptor") { "getCorrectPostBody() >>> ${request.url()} contentLength($contentLength) too max" }
                null
            } else {
                val buf = Buffer()
                // writeTo copies the body into the buffer, and the size is checked again because
                // the written bytes can differ from the declared length.
                body.writeTo(buf)
                val bufSize = buf.size()
                // An empty body gives null, so the MD5 line of the signature is empty.
                if (bufSize == 0L) {
                    null
                } else if (bufSize > maxPostLength) {
                    LogManager.logFatal("HttpHeaderInterceptor") { "getCorrectPostBody() >>> ${request.url()} bufferSize($bufSize) too max" }
                    null
                } else {
                    buf.readUtf8()
                }
            }
        } catch (e: Exception) {
            LogManager.logInfo("HttpHeaderInterceptor") { "getCorrectPostBody() >>> Exception while getting post body:$e\n" }
            null
        }
    }

    fun md5HexOfString(str: String?) = md5Hex(str?.toByteArray())

    /**
     * Returns null for every method except GET. The decoded query is re-encoded with URLEncoder
     * and lowercased, so "x=1" becomes "x%3d1".
     */
    fun getEncodedQuery(request: Request) = request.method().uppercase().takeIf { "GET" == it }?.let {
        val query = request.url().query()
        URLEncoder.encode(query ?: "", "UTF-8").lowercase(Locale.ROOT)
    }

    /**
     * A root URL has one empty segment, so it yields "/", and a trailing slash is kept.
     */
    fun getPath(request: Request): String {
        val sb = StringBuilder()
        request.url().pathSegments().forEach {
            sb.append("/").append(it)
        }
        return sb.toString()
    }

    /**
     * Returns null for null input, otherwise the 32-character lowercase hex of the 16-byte digest.
     */
    fun md5Hex(byteArray: ByteArray?): String? {
        if (null == byteArray) {
            return null
        }
        val digest = try {
            MessageDigest.getInstance(md5Algorithm)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }
        digest.update(byteArray)
        val digestArray = digest.digest()
        return Hex.bytesToStringLowercase(digestArray)
    }

    @AnyThread
    fun hmacSha256Hex(str: String): String? {
        val mac = mac ?: return null
        // The one Mac instance is shared by all threads, so doFinal is serialized here. doFinal
        // also resets the Mac for the next call.
        val bytesLowercase = synchronized(mac) {
            try {
                mac.doFinal(str.toByteArray())
            } catch (e: IllegalStateException) {
                LogManager.logInfo("HttpHeaderInterceptor") { "hexWithSha256() >>> IllegalStateException while invoking doFinal:$e" }
                null
            }
        }
        return bytesLowercase?.let {
            Hex.bytesToStringLowercase(it)
        }
    }

    open fun getUserAgent(request: Request): String {
        val tt = HybridInitTask.instance.getUserAgent()
        val body = SecurityHeaderInterceptor.readBodyBytes(request)
        // When readBodyBytes returns false, the base user agent is used unchanged.
        return if (!body) {
            tt
        } else {
            // A missing service gives 0, and a negative version is clamped to 0.
            val version = SpearServiceLoader.getService(IReactService::class.java)?.getBundleVersion("main") ?: 0
            "$tt secid=2001 rnver=${version.coerceAtLeast(0)}"
        }
    }
}
