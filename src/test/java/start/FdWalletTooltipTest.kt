package start

import android.view.View
import app.delivery.core.utils.format.DateUtil
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.wallet.tooltip.FdWalletTooltipActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/** The other version's wallet limits once logged in: the screen shows the limits the backend sets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdWalletTooltipTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theLimitsShowOnceTheBackendGivesThem() {
        StartBackends.logIn()
        DriverAccountBackend.of(StartBackends.backend).walletLimits.minWithdraw = 250000

        val screen = open(FdWalletTooltipActivity_::class.java)
        waitFor { screen.contentLayout.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.fd_label_wallet_tooltip_min_withdraw, DateUtil.formatAmount(250000)),
            screen.minWithdrawView.contentView.text.toString())
        assertEquals("7", screen.minWithdrawView.numberView.text.toString())
        screen.findViewById<View>(R.id.iv_app_bar_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
