package com.dalveren.foody.driver.notiservice.notify.processor

import android.net.Uri
import app.log3.LogManager
import notification2.NotificationData
import app.wallet.model.WalletOrderInfo
import app.wallet.model.WalletPushInfo

internal object WalletOrderNotifyHandler : BaseNotificationHandler<WalletPushInfo>() {
    override fun buildIntentData(notificationData: NotificationData<WalletPushInfo>): Uri? {
        val url = notificationData.data.getTargetPageUrl()
        LogManager.logDebug("WalletOrderNotifyHandler") { "the target url of this wallet notification is $url." }
        // Uri.parse is only reached when a URL string exists, and a null URL makes the whole
        // method return null.
        return url?.let { Uri.parse(it) }
    }

    private fun WalletPushInfo?.getTargetPageUrl(): String? {
        if (this == null) return null
        // Without walletOrderInfo there is no type or status to choose a page from, so the payload
        // opens nothing.
        val walletOrderInfo = this.walletOrderInfo ?: return null
        LogManager.logWarning("WalletOrderNotifyHandler") { "get target url of this wallet notification. type = ${walletOrderInfo.type}, status = ${walletOrderInfo.status}." }
        return when (walletOrderInfo.type) {
            // order types 1 and 5: statuses 0 and 5 open the ticket, 4 the transaction
            1, 5 -> {
                when (walletOrderInfo.status) {
                    0, 5 -> walletOrderInfo.getTicketDetailPageUrl()
                    // This branch passes the whole push info, because the transaction link reads
                    // transactionInfo as well as the order's type. For example, type 5 with status
                    // 4 gives a TRANSACTION_DETAIL link with type=5.
                    4 -> getTransactionDetailPageUrl()
                    else -> null
                }
            }
            // order type 2: statuses 4 and 5 open the transaction
            2 -> {
                when (walletOrderInfo.status) {
                    // Type 2 has no ticket branch, so its status 0 maps to null, unlike types 1
                    // and 5.
                    4, 5 -> getTransactionDetailPageUrl()
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun WalletPushInfo.getTransactionDetailPageUrl(): String? {
        val createTime = this.transactionInfo?.createTime
        val transactionId = this.transactionInfo?.id
        val type = this.walletOrderInfo?.type
        // Both values are required, and blank counts as missing. the type is not checked, so a
        // null type appears as the text "null" in the URL.
        if (createTime.isNullOrBlank() || transactionId.isNullOrBlank()) {
            LogManager.logInfo("WalletOrderNotifyHandler") {
                "get transaction detail" +
                        " page url failed because arguments is invalid. " +
                        "createTime = $createTime, transactionId = $transactionId."
            }
            return null
        }
        return "foody://driver/rn/@shopee-rn/main/TRANSACTION_DETAIL?transactionId=$transactionId&createTime=$createTime&type=$type"
    }

    private fun WalletOrderInfo?.getTicketDetailPageUrl(): String? {
        // Because the receiver is nullable, a null order info leaves ticketId null and fails the
        // check below.
        val ticketId = this?.id
        val type = this?.type
        // Only ticketId is required. A null type gives "type=null" in the URL.
        if (ticketId.isNullOrBlank()) {
            LogManager.logInfo("WalletOrderNotifyHandler") { "get ticket detail page url failed because arguments is invalid. ticketId = $ticketId." }
            return null
        }
        return "foody://driver/rn/@shopee-rn/main/WALLET_TICKET_DETAIL?ticketId=$ticketId&type=$type"
    }
}
