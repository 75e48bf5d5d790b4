/*
 * Builds and posts a system notification from NotificationData, and subclasses supply the tap URI
 * through buildIntentData. showNotifyMessage gates on the app's notification switch and the system
 * permission. showNotification then picks a SoundSelector handler by report type, takes a notify
 * id, renders the title and content as HTML, and attaches a content intent to MainActivity and a
 * delete intent to NotificationService. The content intent uses the same
 * "notification_report_info" key that CombinedClickHandler parses. Companion counters shared by
 * all subclasses supply the ids and request codes.
 */
package com.dalveren.foody.driver.notiservice.notify.processor

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.core.app.NotificationCompat
import app.debug.AppContextHolder
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.notiservice.notify.NotificationService
import com.dalveren.foody.driver.notiservice.notify.NotificationUtils
import com.dalveren.foody.driver.order.sound.OrderSoundPlayer
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.concurrent.HandlerDispatchers
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import notification2.NotificationData
import notification2.format
import notification3.SoundSelector
import settings.NotificationSettings
import vn.foody.delivery.R
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseNotificationHandler<T> {

    /**
     * Its notifySwitchSp is checked before each notification; when false, nothing is built, posted
     * or tracked.
     */
    private val notificationSwitch = NotificationSettings()

    /**
     * Both gates only log and return, so a blocked notification is dropped with no retry.
     */
    open fun showNotifyMessage(notificationData: NotificationData<T>) {
        LogManager.logWarning(TAG) {
            "showNotifyMessage() >>> schedule notificationData: " + notificationData.format()
        }
        if (!notificationSwitch.notifySwitchSp) {
            LogManager.logWarning(TAG) { "notification switch is close" }
            return
        }
        val context = AppContextHolder.accessors.requireContext()
        if (!NotificationUtils.isNotificationEnabled(context)) {
            LogManager.logWarning(TAG) { "no notify permission" }
            return
        }
        showNotification(notificationData)
    }

    /**
     * A null result leaves the content intent without data, the case CombinedClickHandler.handle
     * returns early on.
     */
    protected abstract fun buildIntentData(notificationData: NotificationData<T>): Uri?

    /** Each notification gets a new id unless a subclass reuses one to replace its earlier one. */
    protected open fun notifyIdOf(notificationData: NotificationData<T>): Int = notifyIdCounter.getAndIncrement()

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent; from Android 12 (S) a
     * mutability flag is required, hence FLAG_IMMUTABLE there.
     */
    private val pendingFlag =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * Fires when the user dismisses the notification, carrying the same id as the posted
     * notification.
     */
    private fun createDeleteIntent(notifyId: Int, notificationData: NotificationData<T>): PendingIntent {
        val deleteIntent = Intent(
            AppContextHolder.accessors.requireContext(),
            NotificationService::class.java
        ).apply {
            putExtra("notification_id", notifyId)
            // NotificationService stops the notification's sound by the type this carries.
            notificationData.reportInfo?.let { putExtra("notification_report_info", it.toJson()) }
        }
        return AOPHelper.createServicePendingIntent(
            AppContextHolder.accessors.requireContext(),
            requestCodeCounter.getAndIncrement(),
            deleteIntent,
            pendingFlag
        )
    }

    private fun createContentIntent(
        notifyId: Int,
        notificationData: NotificationData<T>
    ): PendingIntent {
        val contentIntent = Intent(
            AppContextHolder.accessors.requireContext(),
            MainActivity::class.java
        ).apply {
            data = buildIntentData(notificationData)
            putExtra("notification_id", notifyId)
            notificationData.reportInfo?.let {
                putExtra("notification_report_info", it.toJson())
            }
            putExtra("launch_from", 1)
            putExtra("notification_content", notificationData.content)
        }
        // showNotification evaluates the content intent before the delete intent, so the first
        // notification gets request code 0 here and 1 for its delete intent, the next 2 and 3;
        // distinct codes keep FLAG_UPDATE_CURRENT from overwriting an earlier notification's
        // extras.
        return AOPHelper.createActivityPendingIntent(
            AppContextHolder.accessors.requireContext(),
            requestCodeCounter.getAndIncrement(),
            contentIntent,
            pendingFlag
        )
    }

    private fun toSpanned(text: String): Spanned {
        // The flags overload exists only from API 24 (N); older versions use the single-argument
        // form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }

    private fun showNotification(notificationData: NotificationData<T>) {
        val context = AppContextHolder.accessors.requireContext()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val builder = NotificationCompat.Builder(context, FOODY_NOTIFY_CHANNEL)
        // Without reportInfo the type falls back to empty; this one value both picks the sound
        // handler and decides the prepare step below.
        val notifyType = notificationData.reportInfo?.type ?: ""
        val handler = SoundSelector.selectHandler(notifyType)
        // Taken before the intents are built so both intents carry the id the notification is
        // posted under.
        val notifyId = notifyIdOf(notificationData)
        val formattedTitle = toSpanned(notificationData.title)
        val formattedContent = toSpanned(notificationData.content)
        builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(formattedTitle)
            .setContentText(formattedContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(formattedContent))
            .setContentIntent(createContentIntent(notifyId, notificationData))
            .setDeleteIntent(createDeleteIntent(notifyId, notificationData))
            .setAutoCancel(true)

        // If the service is unavailable, the channel and the post are skipped, but the intents
        // above were already built and used up request codes.
        notificationManager?.let {
            handler.createChannel(it, FOODY_NOTIFY_CHANNEL, FOODY_NOTIFY_CHANNEL)
        }
        // The sound handler gets the builder last, so it can change anything set above.
        val notification = handler.applyBuilder(builder).build()
        LogManager.logWarning(TAG) { "showNotification notify id:$notifyId" }
        notificationManager?.notify(notifyId, notification)
        // Order-sound types skip prepare; others run it on the main dispatcher in a coroutine tied
        // to no lifecycle, after notify.
        if (notifyType !in OrderSoundPlayer.orderSoundTypes) {
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                handler.prepare()
            }
        }
        // Impression is tracked only when reportInfo exists, even if the manager was null and
        // nothing was posted.
        notificationData.reportInfo?.let {
            TrackerUtils.trackUserBehavior(
                pageType = "foody_driver_phone_notifications",
                targetType = "push_notification",
                operation = "impression",
                data = it.toJsonObject()
            )
        }
    }

    companion object {
        private const val FOODY_NOTIFY_CHANNEL = "FoodyNotify"
        private const val TAG = "NotificationProcessor"
        /**
         * Static and shared across all subclasses, so ids and request codes are unique per process
         * unless notifyIdOf is overridden.
         */
        private val requestCodeCounter = AtomicInteger()
        private val notifyIdCounter = AtomicInteger()
    }
}
