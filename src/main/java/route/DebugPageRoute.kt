/*
 * Registers the debug screen with the router by mapping the DEBUG_PAGE native path to
 * DriverDebugActivity.
 */
package route

import android.app.Activity
import app.routing.RouteHandler
import com.dalveren.foody.driver.react.router.AppRLNativePath
import com.dalveren.foody.driver.test.DriverDebugActivity
import routes.RoutePath
import routes.SimpleRoutePath

/**
 * 仅测试使用
 */
class DebugPageRoute : RouteHandler(){

    override fun getPath(): RoutePath {
        // Path string comes from AppRLNativePath, keeping it in step with the matching router
        // entry.
        return SimpleRoutePath(AppRLNativePath.DEBUG_PAGE.path);
    }

    override fun getActivity(): Class<out Activity> {
        return DriverDebugActivity::class.java
    }
}
