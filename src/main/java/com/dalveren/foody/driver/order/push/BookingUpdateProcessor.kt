/*
 * Handles the push type whose bizType is 108 and whose body is a BookingInfo. When a message
 * arrives while the app is not in the foreground, its raw body is stored in updateInfo. onShow is
 * invoked through the ShowDialogConditionChecker listener registered in init. It parses the stored
 * body, opens its actionUrl or a fixed fallback link through DeepLinkManager, and then clears the
 * stored value.
 */
package com.dalveren.foody.driver.order.push

import android.net.Uri
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import app.deeplink.toJson
import app.log3.LogManager
import com.google.gson.JsonObject
import app.notification.push.BaseNotiPushProcessor
import order2.BookingInfo

object BookingUpdateProcessor: BaseNotiPushProcessor<BookingInfo>(), ShowDialogConditionChecker.ShowDialogListener {
    override val bizType: Int = 108

    override val bodyClass: Class<BookingInfo> = BookingInfo::class.java

    private val preferenceDelegate =
        createCacheStore()

    // Push payload kept until the app can show it
    private var updateInfo: String by preferenceDelegate

    /**
     * Runs on the object's first access, so onShow cannot be called before something references
     * BookingUpdateProcessor.
     */
    init {
        ShowDialogConditionChecker.addObserver(this)
    }

    override fun handleMessage(rawBody: JsonObject, msg: AbsWssPushProcessor<BookingInfo>.PushMessage) {
        super.handleMessage(rawBody, msg)
        if (!ForegroundMonitor.isForeground()) {
            // A null toJson result is stored as "", which onShow treats as nothing pending. A
            // later background push replaces any payload not yet handled.
            updateInfo = rawBody.toJson().orEmpty()
            LogManager.logWarning("BookingUpdateProcessor") { "Write push info into sp $updateInfo" }
        }
    }

    override fun getBodyTitle(body: BookingInfo) = "foody://driver/n/driver/notification"

    override fun onShow() {
        updateInfo.run {
            if (isNotEmpty() && isNotBlank()) {
                val bookingInfo = Gsons.defaultGson
                    .safelyFromJsonStringWithType<BookingInfo>(this, BookingInfo::class.java)
                // A null parse result and a missing actionUrl both fall back to the fixed
                // notification link.
                val deeplink = bookingInfo?.actionUrl ?: "foody://driver/n/driver/notification"
                val finalDeeplink = resolveLink(deeplink)
                val uri = Uri.parse(finalDeeplink)

                if (DeepLinkManager.verify(uri, true)) {
                    LogManager.logWarning("BookingUpdateProcessor") { "Redirect to $uri" }
                    DeepLinkManager.processDeepLink(AppContextHolder.requireContext(), uri)
                } else {
                    LogManager.logFatal("BookingUpdateProcessor") { "Invalid deep link $uri" }
                }

                // Cleared whether or not the link passed verify, so a rejected link is dropped
                // rather than tried again on the next onShow.
                updateInfo = ""
            }
        }
    }
}
