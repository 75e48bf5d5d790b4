/*
 * Header processor that stamps the request's cache key as an X-Token header and reads a business
 * code from responses; server time is reported as -1 and both messages as null.
 */
package app.tokenheader

import android.text.TextUtils
import net.jalvovia.HttpRequest
import net.jalvovia.HttpResponse
import aldebex.util.GatewayLog
import aldebex.util.HeadersUtils

class TokenHeaderProcessor : HeaderProcessor {
    override fun getServerTimeSeconds(resp: HttpResponse): Long {
        return -1L
    }

    /**
     * Reads X-Resp-Code case-insensitively; a missing or empty header gives 0, and a non-numeric
     * value such as "abc" throws inside toInt, is logged and also yields 0.
     */
    override fun getBizCode(resp: HttpResponse): Int {
        try {
            val code = resp.getHeaderIgnoreCase("X-Resp-Code")
            if (!TextUtils.isEmpty(code)) {
                return code.toInt()
            }
        } catch (e: Exception) {
            GatewayLog.warn(TAG, "can't get business code from header")
        }

        return 0
    }

    override fun getErrorMessage(resp: HttpResponse): String? {
        return null
    }

    override fun getResponseMessage(resp: HttpResponse): String? {
        return null
    }

    // The token is written straight into the request's own headers; the returned map stays empty.
    override fun buildHeaders(req: HttpRequest): Map<String, String> {
        val headers = HashMap<String, String>()

        val reqHeaders = req.headers
        val token = req.cacheKey
        GatewayLog.info(TAG, "[generateRequestHeaders] 仅添加token")

        // The token header is set only when the cache key is non-empty, while the sppsdk-intercept
        // marker below is added on every request.
        if (!TextUtils.isEmpty(token)) {
            HeadersUtils.setHeader(reqHeaders, "X-Token", token)
        }

        reqHeaders["sppsdk-intercept"] = "true"


        return headers
    }

    companion object {
        private const val TAG = "TokenHeaderProcessor"
    }

    override fun getServerTimeMillis(resp: HttpResponse): Long {
        return -1L
    }
}
