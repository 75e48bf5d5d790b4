package router

import android.content.Context
import android.net.Uri

/**
 * matches decides whether a uri applies to this handler; handle acts on it.
 */
interface UriHandler {
    /**
     * true if uri matches
     */
    fun matches(uri: Uri): Boolean


    /**
     * handle [uri]
     */
    fun handle(context: Context, uri: Uri)

}
