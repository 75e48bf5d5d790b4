/*
 * Callback used by NavigatorModuleImpl to open a URL along with parsed chat-open parameters.
 */
package navigator

import android.app.Activity

interface UrlHandler {
    fun openUrl(activity: Activity?, option: ChatOpenParams, url: String)
}
