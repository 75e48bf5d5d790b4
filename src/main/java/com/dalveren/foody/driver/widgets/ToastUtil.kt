/*
 * Shows short pop-up messages in a custom toast layout. Every public show method passes through
 * showCustomLayoutToast, which inflates the given layout, fills its text view, optionally reveals
 * a success or error icon and shows the toast at once. showToast and showTextResToast use the base
 * layout, while showDebugToast uses the debug one. createToast instead builds a base-layout toast
 * with text only and returns it unshown, so the caller must call show. No state is kept between
 * calls.
 */
package com.dalveren.foody.driver.widgets

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import vn.foody.delivery.R
import app.databinding.ViewIds
import com.dalveren.android.base.roboto.widget.RobotoTextView

object ToastUtil {

    /** The callers that take ToastUtil as a class with a single instance reach the object by this name. */
    val instance: ToastUtil get() = this

    /**
     * Sets neither gravity nor icon, and the text is set only if the inflated layout has a view
     * with that id; otherwise the toast shows the bare layout.
     */
    fun createToast(context: Context, text: String, duration: Int): Toast {

        val applicationContext = context.applicationContext
        val toast = Toast(applicationContext)
        toast.setDuration(duration)

        val inflater = LayoutInflater.from(context)
        val toastLayout = inflater.inflate(R.layout.base_toast, null)
        val textView: TextView? = toastLayout.findViewById<RobotoTextView>(ViewIds.toast_text)
        textView?.text = text

        toast.setView(toastLayout)

        return toast
    }

    fun showTextResToast(
        context: Context, @StringRes textResId: Int, duration: Int,
        iconType: ToastIconType? = null,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0,
    ) {
        // Resolves the string in the caller's context before delegating, so textResId must name an
        // existing string resource or getString throws.
        showToast(context, context.getString(textResId), duration, iconType, gravity, xOffset,yOffset)
    }

    private fun showCustomLayoutToast(
        ctx: Context,
        layoutResId: Int,
        text: String, duration: Int,
        iconType: ToastIconType?,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0,
        textGravity: Int? = null
    ) {
        val applicationContext = ctx.applicationContext
        val toast = Toast(applicationContext)

        toast.setDuration(duration)
        toast.setGravity(gravity, xOffset, yOffset)

        val inflater = LayoutInflater.from(applicationContext)
        val toastLayout = inflater.inflate(layoutResId, null)
        val textView = toastLayout.findViewById<TextView>(R.id.toast_text)
        textView?.text = text
        // A null textGravity keeps whatever gravity the layout itself declares.
        textGravity?.let {
            textView?.gravity = it
        }

        // Only the two enum values map to a drawable; a null iconType yields null, so the icon
        // view is left exactly as the layout defines it.
        val iconResId = when (iconType) {
            ToastIconType.SUCCESS -> R.drawable.icon_toast_success
            ToastIconType.ERROR -> R.drawable.icon_toast_error
            else -> {
                null
            }
        }
        if (iconResId != null) {
            toastLayout.findViewById<ImageView>(R.id.toast_icon)?.apply {
                // show icon
                this.visibility = View.VISIBLE
                setImageResource(iconResId)
            }
        }
        toast.setView(toastLayout)
        toast.show()
    }

    fun showToast(
        ctx: Context, text: String, duration: Int, iconType: ToastIconType? = null,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0,
        textGravity: Int? = null
    ) {
        showCustomLayoutToast(ctx, R.layout.base_toast, text, duration, iconType, gravity, xOffset, yOffset, textGravity)
    }

    fun showDebugToast(ctx: Context, text: String, duration: Int, iconType: ToastIconType? = null,
                       gravity: Int = Gravity.CENTER,
                       xOffset: Int = 0,
                       yOffset: Int = 0) {
        // Passes no textGravity, so debug text keeps the layout's own alignment.
        showCustomLayoutToast(ctx, R.layout.debug_toast, text, duration, iconType, gravity, xOffset, yOffset)
    }

    enum class ToastIconType {
        SUCCESS, ERROR
    }
}
