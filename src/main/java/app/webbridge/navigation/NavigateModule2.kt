/*
 * Bridge module registered under the tag "navigate". It takes a NavigateRequest from the page and
 * hands it, together with the module's context, to the injected Navigator.
 */
package app.webbridge.navigation

import android.content.Context
import app.response.ApiResponse
import app.response.ResponseData
import app.webbridge.BridgeModule
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest
import web.navigation.Navigator

class NavigateModule2(
    context: Context,
    @JvmField val navigator: Navigator
) : BridgeModule<NavigateRequest, ApiResponse<ResponseData>>(
    context,
    NavigateRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<ResponseData>>
) {
    /**
     * WebViewBridge.Builder deduplicates by this tag, so only the first module tagged "navigate"
     * is registered.
     */
    override fun getTag(): String = "navigate"

    override fun doRequest(request: NavigateRequest?) {
        navigator.navigate(context, request)
    }
}
