package router

import android.content.Context
import android.net.Uri
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService

/**
 * Handles uris whose path starts with "/a/rn_event/" by emitting the rest of the path
 * as an event to React Native.
 */
class ReactEventHandler:BaseUriHandler() {
    override val pathPrefix: String = "/a/rn_event/"

    override fun handle(context: Context, uri: Uri) {
        val eventName = extractSubPath(uri)
        // A path that is only the prefix gives a blank name, and nothing is emitted.
        if (eventName.isBlank()) {
            return
        }
        val rnService = SpearServiceLoader.getService(IReactService::class.java)
                ?: return // Do nothing if there is no service registered.
        rnService.emitEventToRN(eventName, getEventData(uri))
    }

    /**
     * get event data in uri's query parameters. data param(k-v pair) have the preferences.
     */
    private fun getEventData(uri: Uri): String {
        // When "data" is present it is sent as is and every other parameter is dropped; otherwise
        // all parameters go into one JSON string.
        return uri.getQueryParameter("data") ?: queryToJson(uri)
    }
}
