/*
 * Bridge module tagged "fullScreenImage" that hands each non-null MediaGallery request to a
 * PluginHost and forwards activity results to that same host.
 */
package web.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.plugin.core.PluginHost
import app.webbridge.BridgeModule
import com.dalveren.web.sdk.bridge.protocol.common.WebDataJsonObjectResponse
import media3.MediaGallery

class FullScreenImageBridge(
    context: Context,
    val delegate: PluginHost
) : BridgeModule<MediaGallery, WebDataJsonObjectResponse>(
    context,
    MediaGallery::class.java,
    WebDataJsonObjectResponse::class.java
) {

    override fun getTag(): String = "fullScreenImage"

    override fun doRequest(request: MediaGallery?) {
        // A null request is dropped, and this method delivers no response for it.
        if (request == null) return
        delegate.register(request)
    }


    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first, then the delegate.
        super.onActivityResult(activity, requestCode, resultCode, data)
        delegate.onActivityResult(activity, requestCode, resultCode, data)
    }
}
