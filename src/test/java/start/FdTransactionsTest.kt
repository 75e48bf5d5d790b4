package start

import android.view.View
import android.widget.LinearLayout
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.wallet.transactions.FdTransactionsActivity_
import app.delivery.core.presentation.dialog.DateRangeDialog
import app.delivery.core.utils.format.DateUtil
import android.content.Intent
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's wallet transactions once logged in: the screen's target picks the types, and
 * the status, type and day filters load the list again from the backend; clearing them shows all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdTransactionsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun loaded(screen: FdTransactionsActivity_) = waitFor { screen.adapter.loaded && !screen.adapter.loading }

    @Test
    fun theFiltersLoadTheTransactionsAgainAndClearingShowsThemAll() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.recordTransaction(StartBackends.PHONE, 1, 100000, DriverAccountBackend.SUCCESS)
        accounts.recordTransaction(StartBackends.PHONE, 0, 30000, DriverAccountBackend.SUCCESS)
        accounts.recordTransaction(StartBackends.PHONE, 4, -50000, DriverAccountBackend.SUCCESS)
        val withdrawal = accounts.requestWithdrawal(StartBackends.PHONE, 200000)

        val wallet = open(FdTransactionsActivity_::class.java, intentFor(FdTransactionsActivity_::class.java).putExtra("target", 1))
        loaded(wallet)
        assertEquals(2, wallet.adapter.items.size)
        val processing = wallet.getString(R.string.fd_label_transaction_processing)
        assertTrue(rowTexts(wallet.recyclerView, 0).first.startsWith(wallet.getString(R.string.fd_label_transaction_type_withdrawal)))
        assertEquals("${DateUtil.formatAmount(-200000)} · $processing", rowTexts(wallet.recyclerView, 0).second)

        wallet.statusLayout.performClick()
        (wallet.statusPopup.contentView as LinearLayout).getChildAt(1).performClick()
        loaded(wallet)
        assertEquals(processing, wallet.statusView.text.toString())
        assertEquals(View.VISIBLE, wallet.findViewById<View>(R.id.tv_clear_filter).visibility)
        assertEquals(1, wallet.adapter.items.size)
        accounts.payOut(StartBackends.PHONE, withdrawal.id)
        wallet.onRefresh()
        loaded(wallet)
        assertEquals(0, wallet.adapter.items.size)

        wallet.findViewById<View>(R.id.layout_range).performClick()
        val range = ShadowDialog.getLatestDialog() as DateRangeDialog
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        range.fromPicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        range.toPicker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        range.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue("a range ending before it starts is not taken", range.isShowing)
        range.fromPicker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        range.findViewById<View>(R.id.btn_ok).performClick()
        loaded(wallet)
        assertEquals(0, wallet.adapter.items.size)

        wallet.findViewById<View>(R.id.tv_clear_filter).performClick()
        loaded(wallet)
        assertEquals(View.GONE, wallet.findViewById<View>(R.id.tv_clear_filter).visibility)
        assertEquals(2, wallet.adapter.items.size)

        val deposits = open(FdTransactionsActivity_::class.java, Intent(intentFor(FdTransactionsActivity_::class.java)).putExtra("target", 2))
        loaded(deposits)
        assertEquals(wallet.getString(R.string.fd_label_transaction_type_deposit), deposits.typeView.text.toString())
        assertEquals(DateUtil.formatAmount(-50000) + " · " + wallet.getString(R.string.fd_label_transaction_success), rowTexts(deposits.recyclerView, 0).second)
        assertEquals(1, deposits.adapter.items.size)
    }
}
