/*
 * Extends the WebView chrome client to answer page permission requests. Camera and microphone
 * capture are granted only when the app already holds the matching Android permission. All other
 * requested resources are granted as requested. Console messages are passed on to the default
 * handler.
 */
package obdedor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

open class WebChromeHandler(private val context: Context) : WebChromeClient() {

    private fun hasPermission(permissionCode: String): Boolean = ContextCompat.checkSelfPermission(context, permissionCode) == PackageManager.PERMISSION_GRANTED

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage?.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            val source = "${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}"
        }
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * Grants are decided per resource, and a resource left out of the array is not granted. A
     * request for which nothing qualifies is still answered, by calling grant with an empty array.
     * Only a null request goes to the default handler.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(rq: PermissionRequest?) {
        if (rq != null) {
            val grants = mutableListOf<String>()
            rq.resources.forEach {rq ->
                when (rq) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                        if (hasPermission(Manifest.permission.CAMERA)) {
                            grants.add(rq)
                        }
                    }
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            grants.add(rq)
                        }
                    }
                    else -> grants.add(rq)
                }
            }
            rq.grant(grants.toTypedArray())
        } else {
            super.onPermissionRequest(rq)
        }
    }
}
