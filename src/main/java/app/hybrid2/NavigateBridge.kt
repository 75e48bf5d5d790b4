/*
 * Routes a web page's navigate request to FoodyNavigateHelper and, when isPopSelf is set, closes
 * the hosting activity without animation.
 */
package app.hybrid2

import android.app.Activity
import android.content.Context
import bridge.navigation.BaseNavigateBridge
import com.dalveren.foody.driver.react.module.navigator.FoodyNavigateHelper
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateAppPathRequest

class NavigateBridge(context: Context) : BaseNavigateBridge(context) {

    override fun doRequest(request: NavigateAppPathRequest?) {
        if (request == null) return
        // Redirecting and finishing need an Activity, so a null request or a non-Activity context
        // does nothing.
        val activity = context as? Activity ?: return
        FoodyNavigateHelper.redirect(activity, request.path, request.params, request.isPopSelf)

        // Finishing after the redirect lets the new screen start from a live activity;
        // overridePendingTransition(0, 0) drops the closing animation.
        if (request.isPopSelf) {
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }
}
