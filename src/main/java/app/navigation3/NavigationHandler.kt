package app.navigation3

import android.app.Activity
import app.navigation2.NavTarget
import app.parcel.ChatSession
import com.google.gson.JsonObject

/**
 * Call canHandle before handle; handle returns a NavigationData, possibly different from the
 * request.
 */
interface NavigationHandler {

    /**
     * As a data class, copy() can replace single fields while handling.
     */
    data class NavigationData(
        val activity: Activity,
        val path: NavTarget,
        val data: JsonObject,
        val option: ChatSession,
    )

    /**
     * check can handle the path
     * @param request
     * @return true if the request can be handled
     */
    fun canHandle(request: NavigationData): Boolean

    /**
     * @param request
     * @return navigation data
     */
    fun handle(request: NavigationData): NavigationData
}
