/*
 * Bottom action bar of the order-details screen. Five action buttons and a slide-to-unlock control
 * send their events to one FooterCallback. Public setters switch the slider between three states:
 * an enabled step, a disabled state with a grey status label, and a reset state. Child views are
 * looked up once through findCachedView and kept in viewCache. An optional countdown text is
 * driven by CountdownRunnable posted on HandlerHolder: setCountDown can reschedule it each minute,
 * and onDetachedFromWindow removes it so no tick runs after the view leaves the window.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.DrawableRes

import app.delivery.core.util.HandlerHolder
import app.delivery.core.util.ResourceUtils
import app.driver.core.util.ConversationUtils

import com.pellavio.delivery.presentation.view.FdSlideToUnlockView

import vn.foody.delivery.R

class FdOrderDetailsFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * While this is null, every button, slide and unlock event is ignored, because each listener
     * calls it through a safe call.
     */
    var callback: FooterCallback? = null
    /**
     * Created on the first lookup, not at construction; it maps a view id to the child found for
     * it.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * A single instance, so HandlerHolder.removeCallbacks can find and cancel the exact runnable
     * that was posted.
     */
    private val countdownTask = CountdownRunnable(this)
    /**
     * The value shown in the countdown text. Each CountdownRunnable tick lowers it by 60.
     */
    private var countdownSeconds: Int = 0

    /**
     * The listeners are wired here because the children only exist once inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (findCachedView(R.id.view_action_call) as FdActionButtonView).setOnClickListener {
            callback?.onCallClick()
        }
        (findCachedView(R.id.view_action_chat) as FdActionButtonView).setOnClickListener {
            callback?.onChatClick()
        }
        (findCachedView(R.id.view_action_option) as FdActionButtonView).setOnClickListener {
            callback?.onOptionClick()
        }
        (findCachedView(R.id.view_action_change_status) as FdActionButtonView).setOnClickListener {
            callback?.onChangeStatusClick()
        }
        (findCachedView(R.id.view_action_wallet) as FdActionButtonView).setOnClickListener {
            callback?.onWalletClick()
        }

        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).setOnUnlockListener(object : FdSlideToUnlockView.UnlockListener {
            override fun onUnlocked(slideToUnlockView: FdSlideToUnlockView) {
                callback?.onUnlocked()
            }
        })

        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).setOnSlideListener(object : FdSlideToUnlockView.SlideListener {
            override fun onSlideStart(seekBar: SeekBar) {
                callback?.onSlideStart()
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                callback?.onSlideProgress()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                callback?.onSlideStop()
            }
        })

        (findCachedView(R.id.tv_state_name) as TextView).setOnClickListener(EmptyClickListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending countdown tick so it cannot update this view after detachment.
        HandlerHolder.removeCallbacks(countdownTask)
    }

    /**
     * Enables the slider with the given colour and label, then reset() returns it to its start
     * position. It also hides the status label and the disabled overlay.
     */
    fun setSlideState(bgColor: String, stepName: String) {
        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).setEnabled(bgColor)
        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).setLabelText(stepName)
        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).reset()

        (findCachedView(R.id.tv_state_name) as TextView).visibility = View.GONE
        // The view_disabled overlay always copies the status label's visibility, so the overlay
        // appears only while a state name is shown.
        findCachedView(R.id.view_disabled)!!.visibility = (findCachedView(R.id.tv_state_name) as TextView).visibility
    }

    /**
     * Disables the slider and shows orderStateName on a grey label. A null name shows empty text
     * but keeps the label visible.
     */
    fun setSliderDisabledWithStateName(orderStateName: String?) {
        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).showDisabled()

        // Requires tv_state_name's background to be a GradientDrawable; otherwise this cast
        // throws.
        val shape = (findCachedView(R.id.tv_state_name) as TextView).background as GradientDrawable
        shape.setColor(ResourceUtils.getColor(R.color.fd_gray))

        (findCachedView(R.id.tv_state_name) as TextView).text = orderStateName ?: ""
        (findCachedView(R.id.tv_state_name) as TextView).visibility = View.VISIBLE

        findCachedView(R.id.view_disabled)!!.visibility = (findCachedView(R.id.tv_state_name) as TextView).visibility
    }

    /**
     * Disables the slider like setSliderDisabledWithStateName, but hides the label and overlay
     * instead of showing them.
     */
    fun resetState() {
        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).showDisabled()

        (findCachedView(R.id.tv_state_name) as TextView).visibility = View.GONE
        findCachedView(R.id.view_disabled)!!.visibility = (findCachedView(R.id.tv_state_name) as TextView).visibility
    }

    fun setSlideIconAndText(@DrawableRes resId: Int?, text: String?) {
        // Null, empty or whitespace-only text hides the whole sub-label, icon included.
        if (text.isNullOrBlank()) {
            (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).subLabelLayout.visibility = View.GONE

        } else {
            val slideUnlockView = findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView
            // falls back to the default sub-label icon
            val iconResId = resId ?: 2131165772
            slideUnlockView.subLabelLayout.visibility = View.VISIBLE
            // A failure while setting the icon is only printed, so the sub-label text below is
            // still set.
            try {
                slideUnlockView.subLabelImage.setImageResource(iconResId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            slideUnlockView.subLabelView.text = text
        }
    }

    /** A scheduled order's delivery fee over the slide (empty when the order gives none). */
    fun showDeliveryFee(fee: Int?) {
        // Looked up with findViewById on every call instead of through viewCache.
        val view = findViewById<TextView>(R.id.tv_delivery_fee)
        // For example, a fee of 15000 is formatted into fd_label_delivery_fee_value, while a null
        // fee leaves the view visible with empty text.
        view.text = if (fee != null) ResourceUtils.getString(R.string.fd_label_delivery_fee_value, fee) else ""
        view.visibility = View.VISIBLE
    }

    fun hideDeliveryFee() {
        findViewById<TextView>(R.id.tv_delivery_fee).visibility = View.GONE
    }

    fun setActionOptionLabel(text: String, iconResId: Int) {
        (findCachedView(R.id.view_action_option) as FdActionButtonView).setContent(text, iconResId)
    }

    fun clearActionOptionLabel() {
        // Empty text and icon id 0 are passed straight to setContent.
        setActionOptionLabel("", 0)
    }

    fun setBtnWalletEnabled(enabled: Boolean) {
        (findCachedView(R.id.view_action_wallet) as FdActionButtonView).setEnabled(enabled)
    }

    fun setBtnOptionEnabled(enabled: Boolean) {
        (findCachedView(R.id.view_action_option) as FdActionButtonView).setEnabled(enabled)
    }

    fun setCountDown(countDownMinutes: Int?, disabledWhenTimeUp: Boolean) {
        // Null only hides the timer text. It does not cancel a tick that is already posted.
        if (countDownMinutes == null) {
            (findCachedView(R.id.tv_count_down_timer) as TextView).visibility = View.GONE

        } else {
            countdownSeconds = countDownMinutes
            ConversationUtils.setCountDownText(countdownSeconds, findCachedView(R.id.tv_count_down_timer) as TextView)
            // Cancelling before posting keeps at most one tick pending, so repeated calls do not
            // stack ticks.
            HandlerHolder.removeCallbacks(countdownTask)
            // Passing false shows the value once and schedules no further ticks.
            if (disabledWhenTimeUp) {
                HandlerHolder.postDelayed(countdownTask, 60 * 1000L)
            }
            (findCachedView(R.id.tv_count_down_timer) as TextView).visibility = View.VISIBLE
        }
    }

    fun hideCountDown() {
        setCountDown(null, false)
    }

    /**
     * Giving the state label a click listener makes it clickable, so taps on it are consumed there
     * instead of reaching the views behind it.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * The button's label is always the fd_action_change_status string; only the icon varies.
     */
    fun setBtnChangeStatusIcon(@DrawableRes resId: Int) {
        (findCachedView(R.id.view_action_change_status) as FdActionButtonView).setContent(ResourceUtils.getString(R.string.fd_action_change_status), resId)
    }

    fun setBtnChatRedDotVisible(visible: Boolean) {
        (findCachedView(R.id.view_action_chat) as FdActionButtonView).redDotView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun resetSlide() {
        (findCachedView(R.id.view_slide_unlock) as FdSlideToUnlockView).reset()
    }

    /**
     * Each run lowers countdownSeconds by 60, for example from 300 to 240, and calls setCountDown
     * with true, which posts the next tick 60 s later. Ticks keep coming until setCountDown is
     * called with a value and false, or the view is detached.
     */
    class CountdownRunnable(private val footerView: FdOrderDetailsFooterView) : Runnable {
        override fun run() {
            footerView.setCountDown(footerView.countdownSeconds - 60, true)
        }
    }

    /**
     * Receives every user action from the footer; the host screen sets it through callback.
     */
    interface FooterCallback {
        fun onCallClick()
        fun onChatClick()
        fun onOptionClick()
        fun onChangeStatusClick()
        fun onWalletClick()
        fun onSlideStart()
        fun onSlideProgress()
        fun onSlideStop()
        fun onUnlocked()
    }

    // region Method common find view
    private fun findCachedView(resId: Int): View? {
        // The cache is created on first use.
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        var v = viewCache!![resId]
        // A missing id is stored as null, which counts as not cached, so the next call searches
        // again.
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }

        return v
    }
    // endregion
}
