package popupbridge

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.popup.ShowPopupRequest
import com.dalveren.web.sdk.bridge.protocol.popup.ShowPopupResponse

/**
 * Bridge handler tagged "showPopUp"; subclasses show the request's popup and answer with the
 * button that was clicked.
 */
abstract class ShowPopupBridgeModule(context: Context) :
    WebRequest<ShowPopupRequest, ShowPopupResponse>(
        context,
        ShowPopupRequest::class.java,
        ShowPopupResponse::class.java
    ) {

    override fun getTag(): String = "showPopUp"
}
