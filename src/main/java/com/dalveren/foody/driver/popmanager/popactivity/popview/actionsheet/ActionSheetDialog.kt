/*
 * Builds a bottom-aligned action sheet dialog from a list of items plus a trailing cancel row, and
 * reports the user's choice through ActionSheetCallback. ActionSheetBuilder collects the items,
 * cancel text and cancelable flag, and build creates the dialog for an Activity, applies the flag
 * and then calls setUp to add one view per item and the cancel row to the root layout. show and
 * dismiss do nothing once the owner activity is gone. The callback is read at click time, so it
 * may be set after build.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding.ViewIds
import app.util.dimen.ActionSheetItemView
import app.util.dimen.dpToPx
import app.util.isActivityGone
import app.util.setThrottledClick
import vn.foody.delivery.R

class ActionSheetDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    private var callback: ActionSheetCallback? = null
    private lateinit var mRootView: LinearLayout

    private fun isOwnerAlive(): Boolean = !isActivityGone(ownerActivity)

    init {
        initViews()
    }

    fun getCallback(): ActionSheetCallback? {
        return callback
    }

    /**
     * If the layout resource is missing, the exception is logged, the owner activity is finished
     * and the root view is left unbound.
     */
    private fun initViews() {
        try {
            setContentView(R.layout.action_sheet_dialog)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(ownerActivity)
            return
        }

        mRootView = findViewById(ViewIds.dialog_root)
        window?.run {
            setGravity(Gravity.BOTTOM)
            // The window fills the screen, so the content area around the sheet can take the
            // outside-tap click set up in setUp.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun dismiss() {
        if (isOwnerAlive()) {
            super.dismiss()
        }
    }

    override fun show() {
        if (isOwnerAlive()) {
            super.show()
        }
    }

    fun setCallback(callback: ActionSheetCallback?) {
        this.callback = callback
    }

    private fun setUp(builder: ActionSheetBuilder) {
        // Every item except the last gets a divider: with 3 items, indices 0 and 1 show one and
        // index 2 does not.
        builder.items.forEachIndexed { index, item ->
            val showDivider = index != builder.items.lastIndex
            val itemView = ActionSheetItemView(item, showDivider, context).apply {
                // The dialog is dismissed before the callback runs; dismiss does not fire the
                // cancel listener, so onItemClick is the only callback for an item tap.
                setThrottledClick {
                    dismiss()
                    callback?.onItemClick(item)
                }
            }
            mRootView.addView(itemView)
        }


        val cancelItem = RobotoTextView(context).apply {
            // The cancel row is 54dp tall with a 10dp gap above it, which sets it apart from the
            // items.
            val cancelHeight = 54f.dpToPx()

            layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cancelHeight)
                    .apply { topMargin = 10f.dpToPx() }

            // An empty cancelText, the builder's default, falls back to the string resource.
            val cancelText =
                if (builder.cancelText.isEmpty()) {
                    resources.getString(R.string.action_sheet_cancel)
                } else {
                    builder.cancelText
                }
            text = cancelText
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(context.resources.getColor(R.color.title))
            setBackgroundColor(Color.WHITE)
            setThrottledClick {
                dismiss()
                callback?.onCanceled()
            }
        }

        // Back-press and the outside tap go through cancel(), which reports onCanceled here; the
        // cancel row calls onCanceled itself after dismiss, so each path reports once.
        setOnCancelListener {
            callback?.onCanceled()
        }

        if (builder.cancelable) {
            // tapping the area around the sheet cancels the dialog
            window?.decorView?.findViewById<View>(android.R.id.content)?.run {
                setOnClickListener {
                    cancel()
                }
            }
        }

        // The cancel row is added after all items, so it always sits at the bottom of the sheet.
        mRootView.addView(cancelItem)
    }

    class ActionSheetBuilder {

        val items: ArrayList<ActionSheetItem> = ArrayList()
        var cancelText: String = ""
        var cancelable: Boolean = true

        /**
         * Items are appended, so repeated calls add to the same list in call order.
         */
        fun addItems(items: ArrayList<ActionSheetItem>) = apply {
            this.items.addAll(items)
        }

        fun withCancelable(value: Boolean) = apply {
            this.cancelable = value
        }

        fun withCancelText(cancelStr: String) = apply {
            this.cancelText = cancelStr
        }

        @Throws(java.lang.IllegalArgumentException::class)
        fun build(context: Context): ActionSheetDialog {
            val ownerActivity = context as? Activity
                ?: throw java.lang.IllegalArgumentException("missing owner activity")
            val dialog = ActionSheetDialog(ownerActivity, R.style.ActionSheet_Dialog)
            dialog.ownerActivity = ownerActivity
            dialog.setCancelable(cancelable)
            dialog.setUp(this)
            return dialog
        }
    }

    interface ActionSheetCallback {
        fun onItemClick(item: ActionSheetItem)

        fun onCanceled()
    }
}
