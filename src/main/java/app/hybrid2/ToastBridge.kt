/*
 * Shows a web page's toast request as a long, centered native toast, mapping its icon type onto
 * ToastUtil's icons.
 */
package app.hybrid2

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import bridge.toast.BaseToastBridge
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.web.sdk.bridge.protocol.toast.ShowToastRequest

class ToastBridge(context: Context) : BaseToastBridge(context) {
    override fun doRequest(request: ShowToastRequest?) {
        // A null request or a null toast shows nothing.
        val toast = request?.toast ?: return
        val message = toast.message
        // Only success and failure get icons; any other value, including null, shows no icon.
        val iconType = when (toast.iconType) {
            "success" -> ToastUtil.ToastIconType.SUCCESS
            "failure" -> ToastUtil.ToastIconType.ERROR
            else -> null
        }

        ToastUtil.showToast(context, message, Toast.LENGTH_LONG, iconType, gravity = Gravity.CENTER)
    }
}
