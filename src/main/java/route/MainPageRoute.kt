/*
 * Route for the main screen. It launches MainActivity as the root of a fresh task instead of the
 * router's default intent, discarding whatever screens were open.
 */
package route

import android.app.Activity
import android.content.Intent
import app.routing.DeepLink
import app.routing.RouteHandler
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.react.router.AppRLNativePath
import com.google.gson.JsonObject
import routes.RoutePath
import routes.SimpleRoutePath

class MainPageRoute : RouteHandler() {

    override fun getPath(): RoutePath {
        return SimpleRoutePath(AppRLNativePath.MAIN_PAGE.path)
    }

    override fun getActivity(): Class<out Activity> {
        return MainActivity::class.java
    }

    /**
     * Ignores link, params and requestCode, so no data reaches MainActivity through this route.
     */
    override fun getLaunchIntent(
        context: Activity,
        link: DeepLink,
        params: JsonObject?,
        requestCode: Boolean
    ): Intent {
        val intent = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TASK works only together with NEW_TASK; the pair finishes every activity in
            // the existing task before MainActivity starts.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intent
    }

}
