/*
 * Adds headers from SecuritySDK.requestDefense to outgoing OkHttp requests. A request is signed
 * only when its host contains one of the configured sppSecurityHosts and its body is not multipart
 * form data. The full URL and a copy of the body bytes go to requestDefense. The headers it
 * returns are written onto a rebuilt request. If signing throws, the original request goes out
 * unchanged.
 */
package app.network4

import android.util.Log
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import com.dalveren.foody.driver.security.SecuritySDK
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class SecurityHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.request()
        if (shouldSignRequest(req)) {
            try {
                val builder = req.newBuilder()
                val url = req.url().toString()
                // Each returned entry is set with header(), which replaces any header of the same
                // name already on the request.
                SecuritySDK.requestDefense(url, req.readBodyBytes())
                    .forEach { item -> builder.header(item.key, item.value) }
                req = builder.build()
            } catch (ignored: Exception) {

            }
        }
        // Every request proceeds, whether or not signing ran or succeeded.
        return chain.proceed(req)
    }

    /**
     * Gives null when there is no body or the length is zero or unknown (-1). It also gives null
     * when writing the body fails; in that case the error is reported and, in the foreground,
     * logged.
     */
    fun Request.readBodyBytes(): ByteArray? {
        val body = this.body()
        return body?.let {
            if (it.contentLength() > 0L) {
                val buffer = Buffer()
                try {
                    // Copies the body into a separate buffer, so the request body itself is not
                    // used up.
                    it.writeTo(buffer)
                    buffer.readByteArray()
                } catch (e: Throwable) {
                    if (AppContextHolder.accessors.isForeground()) {
                        Log.d("safelyUse", "block:" + e.message)
                    }
                    GlobalErrorReporter.report(e, "safelyUse block fail")
                    null
                } finally {
                    try {
                        buffer.close()
                    } catch (e: Throwable) {
                        if (AppContextHolder.accessors.isForeground()) {
                            Log.d("safelyUse", "close:" + e.message)
                        }
                    }
                }
            } else null
        }
    }

    companion object {
        /**
         * True when the request has a body whose bytes can be read (non-empty, known length).
         */
        fun readBodyBytes(request: Request): Boolean =
            with(SecurityHeaderInterceptor()) { request.readBodyBytes() } != null

        /**
         * 不对文件上传做业务校验
         */
        fun shouldSignRequest(request: Request): Boolean {
            val type = request.body()?.contentType()
            // Multipart form uploads are never signed, whatever their host.
            if (type?.subtype() == MultipartBody.FORM.subtype()) {
                return false
            }
            val host = request.url().host()
            val additionalHosts = ConfigManagerHolder.instance
                .getAppConfigManager().getAppGlobalConfig().sppSecurityHosts
            // This is a substring match: host "api.example.com" matches entry "example.com". An
            // empty list means no request is signed.
            additionalHosts.forEach { extHost ->
                if (host.contains(extHost)) {
                    return true
                }
            }
            return false
        }
    }

}
