package toast

import bridgeevent.ErrorEvent2
import com.dalveren.web.sdk.bridge.protocol.toast.Toast
import com.google.gson.annotations.SerializedName

/**
 * A page's showToast request: either a plain message, or a toast with its message and icon.
 */
class ToastRequest(message: String = "") : ErrorEvent2(message) {
    @SerializedName("toast")
    val toast: Toast? = null
}
