package com.dalveren.foody.driver.notiservice.notify.processor

import android.app.NotificationManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.debug.AppContextHolder
import app.wallet.model.TransactionInfo
import app.wallet.model.WalletOrderInfo
import app.wallet.model.WalletPushInfo
import com.tencent.mmkv.MMKV
import notification2.NotificationData
import notification2.NotificationReportInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The wallet push's system notification: which wallet page a tap on it opens. */
@RunWith(RobolectricTestRunner::class)
class WalletOrderNotifyHandlerTest {

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun topUpAndWithdrawalOpenTheirTicketOrTransactionPage() {
        // A pending top-up opens its ticket.
        assertEquals(
            "foody://driver/rn/@shopee-rn/main/WALLET_TICKET_DETAIL?ticketId=T-7&type=1",
            tapTarget(WalletPushInfo(WalletOrderInfo(id = "T-7", type = 1, status = 0)))?.toString()
        )
        // A finished withdrawal opens its transaction.
        assertEquals(
            "foody://driver/rn/@shopee-rn/main/TRANSACTION_DETAIL?transactionId=X-9&createTime=1700000000&type=2",
            tapTarget(
                WalletPushInfo(
                    WalletOrderInfo(id = "W-1", type = 2, status = 4),
                    TransactionInfo(id = "X-9", createTime = "1700000000")
                )
            )?.toString()
        )
    }

    @Test
    fun statusWithoutAPageAndTransactionWithoutIdsOpenNothing() {
        // A withdrawal still in progress has no page.
        assertNull(tapTarget(WalletPushInfo(WalletOrderInfo(id = "W-2", type = 2, status = 0))))
        // A finished top-up whose transaction lacks its id cannot be opened.
        assertNull(
            tapTarget(
                WalletPushInfo(
                    WalletOrderInfo(id = "T-8", type = 1, status = 4),
                    TransactionInfo(id = null, createTime = "1700000000")
                )
            )
        )
    }

    /** Posts the notification as the wallet push does and returns the data its tap carries. */
    private fun tapTarget(info: WalletPushInfo): Uri? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val before = shadowOf(manager).allNotifications.size
        WalletOrderNotifyHandler.showNotifyMessage(
            NotificationData(
                "Top-up", "100,000 successful", info,
                NotificationReportInfo(1, seqId = "seq-1", type = "wallet")
            )
        )
        ShadowLooper.idleMainLooper()
        val posted = shadowOf(manager).allNotifications
        assertEquals(before + 1, posted.size)
        val notification = posted.last()
        assertEquals("Top-up", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        // Dismissing it tells NotificationService which sound type to stop.
        val dismissed = shadowOf(notification.deleteIntent).savedIntent
        assertTrue(dismissed.getStringExtra("notification_report_info")!!.contains("\"wallet\""))
        return shadowOf(notification.contentIntent).savedIntent.data
    }
}
