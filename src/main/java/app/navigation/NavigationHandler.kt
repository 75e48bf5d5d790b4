/*
 * Routes navigation requests from web content. A URL that the live chat SDK's state store contains
 * is stored there instead of opening a page. Any other URL opens in DefaultWebActivity. On both
 * paths, a request that asks to pop itself closes the popup and finishes the router's current
 * activity.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.resources.ActivityProvider
import app.resources.PopupCloser
import app.livechat.sdk.LiveChatSdk
import com.dalveren.sz.library.livechat.DefaultWebActivity
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest
import web.navigation.Navigator

class NavigationHandler(
    @JvmField val router: ActivityProvider
) : Navigator {

    override fun navigate(context: Context, request: NavigateRequest?) {
        // A null request is ignored and nothing opens or closes.
        if (request == null) return

        // URLs accepted by the state store are handled there instead of opening a new page.
        val stateStore = LiveChatSdk.stateStore
        if (stateStore != null && stateStore.contains(request.url)) {
            stateStore.store(request.url)
            if (request.popSelf()) {
                PopupCloser.close()
                router.getActivity().finish()
            }
            return
        }

        val intent = Intent(context, DefaultWebActivity::class.java)
        intent.putExtra(DefaultWebActivity.getUrlKey(), request.url)
        context.startActivity(intent)
        // This runs after startActivity, so the current activity finishes only after the new page
        // has been launched.
        if (request.popSelf()) {
            PopupCloser.close()
            router.getActivity().finish()
        }
    }
}
