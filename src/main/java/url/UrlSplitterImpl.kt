/*
 * Splits a URL into its address and its query part.
 */
package url

import com.dalveren.apm.base.api.net.IUrlSplitter

class UrlSplitterImpl : IUrlSplitter {
    override fun split(urlWithParams: String): Pair<String, String>? {
        // Only the first "?" counts. "a?x=1?y" splits into "a" and "x=1?y", and with no "?" the
        // result is null.
        val index = urlWithParams.indexOf("?")
        return if (index < 0) return null
        else {
            val first = urlWithParams.substring(0, index)
            val second = urlWithParams.substring(index + 1)
            first to second
        }
    }
}
