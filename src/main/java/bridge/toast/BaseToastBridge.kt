package bridge.toast

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.toast.ShowToastRequest

/**
 * Bridge handler tagged "showToast"; subclasses show the request's toast and send no answer.
 */
abstract class BaseToastBridge(context: Context) :
    WebRequest<ShowToastRequest, Void>(context, ShowToastRequest::class.java, Void::class.java) {

    override fun getTag(): String = "showToast"
}
