package start

import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.core.lib.presentation.ui.home.profile.giftredeem.GiftListFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pellavio.delivery.presentation.ui.home.profile.giftredeem.FdGiftRedeemActivity_
import com.pellavio.delivery.presentation.ui.home.profile.giftredeem.FdGiftRedeemDetailsActivity_
import com.pellavio.delivery.presentation.ui.qrcode.FdQrCodeActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor

/**
 * The other version's gifts once logged in: a gift is earned with its orders, and the restaurant
 * redeems it once by scanning the QR code the driver's screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdGiftsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun qrContent(screen: FdQrCodeActivity_): String {
        val bitmap = (screen.icQrCode.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun aGiftIsEarnedWithItsOrdersAndRedeemedOnceWithTheDriversQrCode() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val gift = accounts.offerGift(StartBackends.PHONE, "Pho 24", "1 Le Loi", "Free drink", "Deliver 2 orders", 2, "2025-03-01", "2025-03-31")
        accounts.countOrder(gift.id, "ORD-1")

        val gifts = open(FdGiftRedeemActivity_::class.java)
        waitFor { gifts.supportFragmentManager.fragments.size == 2 }
        val (toEarn, redeemed) = gifts.supportFragmentManager.fragments.filterIsInstance<GiftListFragment>()
            .sortedBy { it.requireArguments().getBoolean("history") }
        waitFor { toEarn.adapter.loaded && redeemed.adapter.loaded }
        assertEquals("Free drink - Pho 24" to gifts.getString(R.string.fd_label_gift_orders, 1, 2), rowTexts(toEarn.recyclerView, 0))
        toEarn.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val details = open(FdGiftRedeemDetailsActivity_::class.java, nextStarted(gifts))
        waitFor { details.adapter.loaded }
        assertEquals("1 Le Loi", details.restaurantAddressView.text.toString())
        assertEquals(View.GONE, details.qrCodeButton.visibility)
        accounts.countOrder(gift.id, "ORD-2")
        details.onRefresh()
        waitFor { !details.adapter.loading && details.qrCodeButton.visibility == View.VISIBLE }
        details.qrCodeButton.performClick()

        val qr = open(FdQrCodeActivity_::class.java, nextStarted(details))
        waitFor { qr.icQrCode.drawable != null }
        val code = qrContent(qr)
        assertTrue(accounts.redeem(code, gift.id))
        assertFalse("one use", accounts.redeem(code, gift.id))

        details.onRefresh()
        waitFor { !details.adapter.loading && details.stampView.visibility == View.VISIBLE }
        assertEquals(View.GONE, details.qrCodeButton.visibility)
        gifts.historyButton.performClick()
        assertEquals(1, gifts.viewPager.currentItem)
        redeemed.onRefresh()
        waitFor { !redeemed.adapter.loading }
        assertEquals("Free drink - Pho 24", rowTexts(redeemed.recyclerView, 0).first)
    }
}
