/*
 * Holds a page URL and returns the address to display: PDF links go through the Google Docs viewer
 * embed URL, and other URLs come back unchanged.
 */
package app.resources

import android.net.Uri
import android.text.TextUtils

class UrlSource(
    private val url: String
) {

    private var cachedUrl: String? = null

    fun getCachedUrl(): String? {
        return cachedUrl
    }

    fun getViewableUrl(): String {
        return if (PdfUrlHelper.isPdfUrl(url)) {
            PdfUrlHelper.toGoogleViewerUrl(url)
        } else url
    }

    companion object PdfUrlHelper {
        /**
         * Empty input is not a PDF. Otherwise the last path segment must end in .pdf or the format
         * query parameter must equal pdf; host/a.pdf?x=1 and host/get?format=pdf both match.
         */
        fun isPdfUrl(url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            if (url.contains(".pdf")) {
                val uri = Uri.parse(url)
                if (uri.lastPathSegment?.endsWith(".pdf") == true) {
                    return true
                }
            }
            return url.contains("format=pdf") && "pdf" == Uri.parse(url).getQueryParameter("format")
        }

        fun toGoogleViewerUrl(url: String): String {
            return "https://docs.google.com/gview?embedded=true&url=$url"
        }
    }
}
