package bridge.navigation

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateAppPathRequest

/**
 * Bridge handler tagged "navigateAppPath"; subclasses open the request's in-app path.
 */
abstract class BaseNavigateBridge(context: Context) :
    WebRequest<NavigateAppPathRequest, Void>(context, NavigateAppPathRequest::class.java, Void::class.java) {

    override fun getTag(): String = "navigateAppPath"
}
