/*
 * Turns a wallet push message into a device notification for top-up and withdraw orders.
 * onPushDetail checks the message's channel and body, parses the body into a WalletPushInfo, and
 * passes it to handleWalletOrderPush. Every return path of onPushDetail marks the push read,
 * whether or not it was shown. handleWalletOrderPush filters out pushes that have no order info,
 * and outside "vn" it also drops pushes that arrive while the app is in the foreground. It builds
 * the title from the order type and the content from the type and status, and shows a
 * NotificationData through WalletOrderNotifyHandler only when both texts are non-blank.
 */
package com.dalveren.foody.driver.wallet

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.notiservice.notify.processor.WalletOrderNotifyHandler
import com.dalveren.foody.driver.push.PushProcessor
import app.debug.ForegroundMonitor
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.push.SourcedPushMessage
import notification2.NotificationData
import notification2.NotificationReportInfo
import app.notification.push.PushDetailListener
import vn.foody.delivery.R
import app.wallet.model.WalletOrderInfo
import app.wallet.model.WalletPushInfo

/**
 * 处理钱包推送
 */
class WalletPushProcessor : PushDetailListener {
    /**
     * Entry point for a wallet push; isVibrate is only forwarded into the push item that gets
     * marked read.
     */
    override fun onPushDetail(pushMessage: SourcedPushMessage, isVibrate: Boolean) {
        val channel = pushMessage.data?.channel
        // A push without a channel stops here, yet it is still marked read like on every other
        // exit.
        if (channel == null) {
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(pushMessage, isVibrate)
            )
            return
        }
        val rawData = pushMessage.data?.body
        if (rawData == null) {
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(pushMessage, isVibrate)
            )
            return
        }
        val seqId = pushMessage.data?.seq_id
        logWarning(TAG) { "receive wallet push message.  channel = $channel, data = ${rawData}, seqId = $seqId." }

        // A null result means the body could not be converted, so the push is marked read without
        // a notification.
        val walletPushInfo = Gsons.instance.defaultGson
            .safelyFromJsonElement(rawData, WalletPushInfo::class.java)
        if (walletPushInfo == null) {
            logInfo(TAG) { "convert push message to wallet push info failed." }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(pushMessage, isVibrate)
            )
            return
        }
        // The source type of the message becomes the push type recorded in the notification's
        // report info.
        handleWalletOrderPush(seqId, pushMessage.sourceType.type, walletPushInfo)
        PushProcessor.markPushRead(
            PushProcessor.buildPushItem(pushMessage, isVibrate)
        )
    }

    /**
     * Can be called directly with an already parsed WalletPushInfo; seqId and pushType are only
     * copied into NotificationReportInfo.
     */
    fun handleWalletOrderPush(seqId: String?, pushType: Int?, walletPushInfo: WalletPushInfo) {
        val orderInfo = walletPushInfo.walletOrderInfo
        if (orderInfo == null) {
            logInfo(TAG) { "ignore this wallet push because order info is null." }
            return
        }
        // Outside vn, no notification while the app is in the foreground
        if (GlobalConfig.instance.country != "vn") {
            // Example: with country "vn" the foreground check is skipped, so a notification is
            // shown even while the app is open.
            if (ForegroundMonitor.isForeground()) {
                logFatal(TAG) { "ignore this wallet push because app is foreground." }
                return
            }
        }
        // 构造通知title
        val notificationTitle = getNotificationTitle(orderInfo)
        val notificationContent = getNotificationContent(orderInfo)
        // A null title means the type is unknown; a null content means the status is unknown for
        // that type. Either one cancels the notification.
        if (notificationTitle.isNullOrBlank() || notificationContent.isNullOrBlank()) {
            logInfo(TAG) { "ignore this wallet push because notification title or content is invalid." }
            return
        }
        logWarning(TAG) { "show wallet notification. title = $notificationTitle,  content = $notificationContent." }
        val builder =
            NotificationData<WalletPushInfo>(
                notificationTitle,
                notificationContent,
                walletPushInfo,
                NotificationReportInfo(
                    pushType,
                    seqId = seqId,
                    type = "wallet"
                )
            )
        // 构造通知
        WalletOrderNotifyHandler.showNotifyMessage(builder)
    }

    // order type 1 and 5: top up, 2: withdraw
    fun getNotificationTitle(walletOrderInfo: WalletOrderInfo): String? {
        // Depends only on type; the status is checked in getNotificationContent.
        return when (walletOrderInfo.type) {
            1, 5 -> Utils.getResString(R.string.notify_top_up_title)
            2 -> Utils.getResString(R.string.notify_withdraw_title)
            else -> {
                logInfo(TAG) { "ignore this wallet push because order type is unrecognized. type = ${walletOrderInfo.type}" }
                null
            }
        }
    }

    /**
     * Maps type and status to a status string and puts the formatted amount with a currency symbol
     * in front of it, joined by one space.
     */
    fun getNotificationContent(walletOrderInfo: WalletOrderInfo): String? {
        var tip: Int? = null
        when (walletOrderInfo.type) {
            5, 1 -> {
                when (walletOrderInfo.status) {
                    4 -> tip = R.string.success
                    5 -> tip = R.string.expire
                    // Status 0 exists only for top-up types; a withdraw (type 2) with status 0
                    // gets no text.
                    0 -> tip = R.string.expire_in_three_hours
                }
            }
            2 -> {
                when (walletOrderInfo.status) {
                    4 -> tip = R.string.success
                    5 -> tip = R.string.refunded
                }
            }
        }
        // tip stays null for any type other than 1, 2 or 5, and for any status that has no entry
        // under its type.
        return if (tip == null) {
            logInfo(TAG) { "ignore this wallet push because order type or status is illegal. type = ${walletOrderInfo.type}, status = ${walletOrderInfo.status}" }
            null
        } else {
            CurrencyUtils.formatPrice(
                amount = walletOrderInfo.amount,
                withSymbol = true
            ) + " " + Utils.getResString(tip)
        }
    }
}

/**
 * Log tag shared by every log call in this file.
 */
private const val TAG = "WalletPushProcessor"
