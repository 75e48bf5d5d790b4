/*
 * Routes deep links to the React activities, with an opaque activity and a transparent one to
 * launch them in. The regex ".*" makes this handler match any path.
 */
package app.resources4

import android.app.Activity
import app.routing.DeepLink
import app.routing.RouteHandler
import routes.RegexRoutePath
import routes.RoutePath
import com.dalveren.android.react.impl.activity.BusinessReactActivity
import com.dalveren.android.react.impl.activity.TransparentBusinessReactActivity
import com.dalveren.react.sdk.activity.ReactActivityData
import com.google.gson.JsonObject

/**
 * React 路由处理器。
 */
class BusinessReactRouter : RouteHandler() {

    override fun getPath(): RoutePath = RegexRoutePath(".*")

    override fun getActivity(): Class<out Activity> {
        return BusinessReactActivity::class.java
    }

    override fun getTransparentActivity(): Class<out Activity>? {
        return TransparentBusinessReactActivity::class.java
    }

    /**
     * The launch data always names index.bundle. The deep link's path picks the module, so path
     * "orders" gives moduleName "orders", and the params pass through as one JSON string of props.
     */
    override fun getLaunchData(activity: Activity?, appRL: DeepLink, params: JsonObject): JsonObject? {
        val data = ReactActivityData.Builder()
            .bundleName("index.bundle")
            .moduleName(appRL.path)
            .propsString(params.toString())
            .build()
        return data.toJsonObject()
    }
}
