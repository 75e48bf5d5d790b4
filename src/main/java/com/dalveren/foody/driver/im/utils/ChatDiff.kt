package com.dalveren.foody.driver.im.utils

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.ui3.QuickReplyView
import com.dalveren.foody.driver.gallery.PhotoSelectorActivity
import com.dalveren.foody.driver.helpcenter.HelpCenterPortal
import com.dalveren.foody.driver.order.sound.OrderSoundPlayer
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.dalveren.foody.driver.vnchat.ui.template.VNChatQuickReplyView

/**
 * The chat behaviour this build's variant adds on top of the common chat code.
 */
object ChatDiff {

    /** Sends closer together than this are dropped. */
    private const val MIN_SEND_INTERVAL_MS = 1000L

    private var lastSendTime = 0L

    /** This variant tells React Native of each conversation's unread and send-failed counts. */
    fun registerUnreadDiff(emitter: RNEventEmitter) {
        emitter.registerChatSsUnread()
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
}
