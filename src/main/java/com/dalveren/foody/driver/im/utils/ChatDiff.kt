package com.dalveren.foody.driver.im.utils

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.ui3.QuickReplyView
import com.dalveren.foody.driver.gallery.PhotoSelectorActivity
import com.dalveren.foody.driver.global.init.tasks.VNChatInitTask
import com.dalveren.foody.driver.helpcenter.HelpCenterPortal
import com.dalveren.foody.driver.im.view.VNChatToolbarView
import com.dalveren.foody.driver.order.sound.OrderSoundPlayer
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.dalveren.foody.driver.vnchat.ui.template.VNChatQuickReplyView
import order2.OrderAction
import java.lang.ref.WeakReference

/**
 * The chat behaviour this build's variant adds on top of the common chat code.
 */
object ChatDiff {

    /** Sends closer together than this are dropped. */
    private const val MIN_SEND_INTERVAL_MS = 1000L

    private var lastSendTime = 0L

    /** The header of the chat page that is open, if any. */
    private var toolbarViewRef: WeakReference<VNChatToolbarView>? = null

    /** This variant tells React Native of each conversation's unread and send-failed counts. */
    fun registerUnreadDiff(emitter: RNEventEmitter) {
        emitter.registerChatSsUnread()
    }

    /** This variant's VN chat: its push processor and login-type report. */
    fun initVNChat() {
        VNChatInitTask().run()
    }

    /** A new chat message plays the general notify sound (and vibration), as settings allow. */
    fun playChatSound() {
        OrderSoundPlayer.playSound("chat")
    }

    /** Puts this variant's quick-reply panel (Vietnamese and English templates) in the container. */
    fun addQuickReplyView(activity: Activity, container: ViewGroup): QuickReplyView {
        val view = VNChatQuickReplyView(activity)
        container.addView(view)
        (activity as? LifecycleOwner)?.let { view.bindLifecycle(it) }
        return view
    }

    /** Puts this variant's chat header in the container. */
    fun addToolbarView(activity: Activity, container: ViewGroup): VNChatToolbarView {
        val view = VNChatToolbarView(activity)
        container.addView(view)
        toolbarViewRef = WeakReference(view)
        return view
    }

    /** True when the previous send was less than a second ago; otherwise this send is counted. */
    fun checkSendTooSoon(activity: Activity): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastSendTime != 0L && now - lastSendTime < MIN_SEND_INTERVAL_MS) {
            return true
        }
        lastSendTime = now
        return false
    }

    /** Opens the photo picker; the chosen photos come back to the activity under requestCode. */
    fun openPhotoSelector(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, PhotoSelectorActivity::class.java), requestCode)
    }

    /** The ended chat's help link opens the help centre for the chat's order. */
    fun endChat(orderId: String?, serviceType: Int?) {
        HelpCenterPortal.portal(
            orderCode = orderId,
            orderType = serviceType?.toString(),
            entry = HelpCenterPortal.Entry.CHAT_END_CHAT.value
        )
    }

    /** An order-update push tells the open chat's header of the order's new state. */
    fun onOrderUpdate(action: OrderAction) {
        val view = toolbarViewRef?.get() ?: return
        if (!view.isAttachedToWindow) return
        view.post { view.onOrderStatusChanged(action.orderType, action.orderCode) }
    }
}
