/*
 * Shows toasts. With no icon it uses a plain system toast. With an icon it uses a custom layout
 * containing the icon and the message, which needs an Activity found from the context. Any
 * exception while building or showing the toast is logged rather than thrown.
 */
package utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import app.util.findActivity
import design.R

internal object ToastManager {
    fun showToast(
        context: Context,
        msg: String,
        duration: Int = Toast.LENGTH_SHORT,
        @DrawableRes iconResId: Int = 0,
    ) {
        try {
            // 0 is the default and means no icon. Only a nonzero drawable id leads to the custom
            // view.
            if (iconResId == 0) {
                val toast = Toast.makeText(context, msg, duration)
                toast.show()
                return
            }

            val toast = Toast(context)
            val activity = context.findActivity()
            // The custom view needs an Activity's inflater. If none is found, a plain system
            // toast is shown instead.
            if (activity != null) {
                toast.view = createToastView(activity, msg, iconResId)
            } else {
                Toast.makeText(context, msg, duration).show()
                return
            }
            toast.duration = duration
            // iconResId is nonzero at this point, so the toast is stretched horizontally with zero
            // offsets.
            val gravity = if (iconResId == 0) Gravity.CENTER else Gravity.FILL_HORIZONTAL
            toast.setGravity(gravity, 0, 0)
            toast.show()
        } catch (e: Exception) {
            Log.e("ToastManager", "makeToast error", e)
        }
    }

    /**
     * Inflates the toast layout without a parent. A null iconResId hides the icon view; otherwise
     * the drawable is set on it. showToast always passes a nonzero id here.
     */
    @SuppressLint("InflateParams")
    fun createToastView(activity: Activity, msg: String, iconResId: Int?): View {
        val toastView = activity.layoutInflater.inflate(R.layout.sp_design_common_toast, null)
        val iconIv = toastView.findViewById<ImageView>(R.id.iconIv)
        iconIv.isGone = iconResId == null
        if (iconResId != null) {
            iconIv.setImageResource(iconResId)
        }
        val msgTv = toastView.findViewById<TextView>(R.id.msgTv)
        msgTv.text = msg
        return toastView
    }
}
