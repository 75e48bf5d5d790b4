/*
 * Routes a navigation request to one of three targets. The choice depends on flags read from the
 * NavigationPath: starting an activity for a result, opening a URL through the injected UrlHandler
 * with chat-open parameters parsed from the JSON, or calling the path's own k(). The option-aware
 * entry point may use up the request on the PushOption instead of navigating.
 */
package navigator

import android.app.Activity
import android.content.Intent
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.sdk.modules.ui.navigator.NavigationUtil
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule
import com.dalveren.sdk.modules.ui.navigator.options.PushOption
import com.google.gson.JsonObject
import app.json.JsonModel

class NavigatorModuleImpl(
    private val urlHandler: UrlHandler
): NavigatorModule {

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun a(activity: Activity?, path: NavigationPath?, json: JsonObject?) {
        // Default entry point; it supplies a fresh PushOption.a() so the option check below
        // decides whether navigation happens.
        navigateWithOption(activity, path, json, PushOption.a())
    }

    fun navigateWithOption(activity: Activity?, path: NavigationPath?, json: JsonObject?, option: PushOption?) {
        // A null option counts as 0, so it always reaches navigate.
        val b = option?.b() ?: 0
        if (b >= 1) {
            // With b() of 1 or more, d() gets the value minus one and no navigation takes place on
            // this call; for example b() = 2 calls d(1).
            option?.d(b - 1)
        } else {
            navigate(activity, path, json)
        }
    }

    fun navigate(activity: Activity?, path: NavigationPath?, json: JsonObject?) {
        // The activity branch needs both j() and a non-null activity; if j() is true but activity
        // is null, control falls through to the n() and k() checks.
        if (path?.j() == true && activity != null) {
            val intent = NavigationUtil.c(activity, path.e(), json)
            // Result codes for 1021 arrive in onActivityResult, which does nothing here.
            activity.startActivityForResult(intent, 1021)
        } else if (path?.n() == true) {
            // Missing JSON yields a default ChatOpenParams, so the handler always receives
            // parameters.
            val chatOpenParams = json?.let { JsonModel.fromJson(it, ChatOpenParams::class.java) } ?: ChatOpenParams()
            urlHandler.openUrl(activity, chatOpenParams, path.g())
        } else path?.k()
    }

}
