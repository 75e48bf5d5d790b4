/*
 * Bridges script calls from the help-centre web page to native actions. The page sends a JSON
 * string to postMessage, whose integer "type" picks the action: 1 closes the activity, 2 handles a
 * URL, and anything else shows a toast. URLs starting with tel: go to the dialer, several other
 * schemes only show a toast, and the rest open through a generic view intent.
 */
package app.help

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.dalveren.foody.driver.helpcenter.FdHelpCentreWebActivity
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.widgets.ToastUtil
import vn.foody.delivery.R
import app.debug.AppContextHolder as AppUtils
import org.json.JSONObject

class HelpCenterJsBridge(val activity: FdHelpCentreWebActivity) {

    /**
     * Clearing component and selector leaves the intent to resolve only by its data and browsable
     * category; if startActivity throws, an error toast appears instead.
     */
    fun openExternalUrl(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            context.startActivity(intent)
        } catch (err: Exception) {
            ToastUtil.createToast(context, context.getString(R.string.fd_error), Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(message: String) {
        // Uses the application context from AppUtils rather than the activity.
        ToastUtil.createToast(AppUtils.getContext(), message, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun postMessage(message: String?) {
        message?.let {
            val data = JSONObject(it)
            // optInt yields 0 when "type" is missing, so such a message falls to the else branch
            // and shows "#0 unknown action".
            when (val type = data.optInt("type")) {
                1 -> {
                    activity.finish()
                }
                2 -> {
                    val url: String = data.optString("url")
                    if (url.startsWith("tel:")) {
                        // replace removes every "tel:" occurrence, so "tel:123" dials "123".
                        ChatUtils.dialPhone(url.replace("tel:", ""))
                    } else if (url.startsWith("mailto:") || url.startsWith("maps:") || url.startsWith(
                            "geo:"
                        ) || url.startsWith("sms:")
                    ) {
                        showToast("unsupported_action")
                    } else {
                        openExternalUrl(activity, url)
                    }
                }

                else -> {
                    showToast("#$type unknown action")
                }
            }
        }
    }
}
