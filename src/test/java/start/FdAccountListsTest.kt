package start

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import app.core.lib.presentation.ui.home.profile.daybonus.DayBonusListFragment
import app.core.lib.presentation.ui.home.profile.giftredeem.GiftListFragment
import com.dalveren.foody.driver.event.EventBroadcast
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pellavio.delivery.presentation.ui.home.income.weekly.daydetail.FdIncomeDayDetailActivity_
import com.pellavio.delivery.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity_
import com.pellavio.delivery.presentation.ui.home.profile.daybonus.FdDayBonusActivity_
import com.pellavio.delivery.presentation.ui.home.profile.giftredeem.FdGiftRedeemActivity_
import com.pellavio.delivery.presentation.ui.home.profile.giftredeem.FdGiftRedeemDetailsActivity_
import com.pellavio.delivery.presentation.ui.home.profile.myservice.FdMyServiceActivity_
import com.pellavio.delivery.presentation.ui.home.profile.policy.FdPolicyListActivity_
import com.pellavio.delivery.presentation.ui.qrcode.FdQrCodeActivity_
import core.app.main.constant.AppConstants
import com.pellavio.delivery.presentation.ui.user.exam.FdExamActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.withdraw.FdWithdrawRequestsActivity_
import android.graphics.drawable.BitmapDrawable
import android.view.View
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The other version's account lists once logged in through the app's own token login: each
 * screen resolves from the manifest, shows what the backend keeps for the driver, and a pull to
 * refresh shows what changed there since.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdAccountListsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun intentFor(screen: Class<*>): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(context, screen))
        assertNotNull(context.packageManager.resolveActivity(intent, 0))
        return intent
    }

    /** Lets the app's work run, its clock moving on as on a phone, until [condition]. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun rowTexts(list: RecyclerView, row: Int): Pair<String, String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val view = list.findViewHolderForAdapterPosition(row)!!.itemView
        return view.findViewById<TextView>(R.id.tv_title).text.toString() to view.findViewById<TextView>(R.id.tv_value).text.toString()
    }

    private fun examResult(screen: FdExamActivity_, row: Int) =
        screen.layoutExam.getChildAt(row).findViewById<TextView>(R.id.tv_value).text.toString()

    @Test
    fun servicesWithdrawalsAndExamsShowWhatTheBackendKeepsAndRefreshShowsChanges() {
        StartBackends.logIn()
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.register(StartBackends.PHONE, "Food delivery")

        val services = Robolectric.buildActivity(FdMyServiceActivity_::class.java, intentFor(FdMyServiceActivity_::class.java)).setup().get()
        waitFor { services.adapter.loaded }
        assertEquals(1, services.adapter.itemCount)
        assertEquals("Food delivery" to services.getString(R.string.fd_label_service_pending), rowTexts(services.recyclerView, 0))

        accounts.register(StartBackends.PHONE, "Food delivery").active = true
        services.onRefresh()
        waitFor { !services.adapter.loading }
        assertEquals("Food delivery" to services.getString(R.string.fd_label_service_active), rowTexts(services.recyclerView, 0))

        val first = accounts.requestWithdrawal(StartBackends.PHONE, 200000)
        accounts.requestWithdrawal(StartBackends.PHONE, 50000)
        val withdrawals = Robolectric.buildActivity(FdWithdrawRequestsActivity_::class.java, intentFor(FdWithdrawRequestsActivity_::class.java)).setup().get()
        waitFor { withdrawals.adapter.loaded }
        assertEquals(2, withdrawals.adapter.itemCount)
        assertEquals("200,000", rowTexts(withdrawals.recyclerView, 0).first)

        accounts.payOut(StartBackends.PHONE, first.id)
        withdrawals.onRefresh()
        waitFor { !withdrawals.adapter.loading }
        assertEquals(1, withdrawals.adapter.itemCount)
        assertEquals("50,000", rowTexts(withdrawals.recyclerView, 0).first)

        withdrawals.findViewById<android.view.View>(R.id.iv_app_bar_back).performClick()
        assertTrue(withdrawals.isFinishing)

        accounts.assignExam(StartBackends.PHONE, "Food safety", 80)
        val exams = Robolectric.buildActivity(FdExamActivity_::class.java, intentFor(FdExamActivity_::class.java)).setup().get()
        waitFor { !exams.loading }
        assertEquals(exams.getString(R.string.fd_label_exam_not_taken), examResult(exams, 0))
        accounts.takeExam(StartBackends.PHONE, "Food safety", 75)
        exams.onRefresh()
        waitFor { !exams.loading }
        assertEquals(exams.getString(R.string.fd_label_exam_failed, 75), examResult(exams, 0))
        exams.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertTrue(exams.isFinishing)
    }

    private fun <T : android.app.Activity> open(screen: Class<T>, intent: Intent = intentFor(screen)): T {
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intentFor(screen).putExtras(intent)).setup().get()
    }

    private fun nextStarted(from: android.app.Activity) = shadowOf(from).nextStartedActivity

    @Test
    fun policiesComeAPageAtATimeAndThePolicyEventLoadsThemAgain() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        (1..12).forEach { accounts.publishPolicy("Policy $it", "https://policies.invalid/$it") }

        val screen = open(FdPolicyListActivity_::class.java)
        waitFor { screen.adapter!!.loaded && !screen.adapter!!.loading }
        assertEquals(10, screen.adapter!!.itemCount)
        assertEquals("Policy 12", rowTexts(screen.recyclerView!!, 0).first)
        screen.onLoadMore()
        waitFor { !screen.adapter!!.loading }
        assertEquals(12, screen.adapter!!.itemCount)
        assertFalse(screen.adapter!!.hasLoadMore)

        accounts.publishPolicy("Policy 13", "https://policies.invalid/13")
        EventBroadcast.broadcast(AppConstants.EVENT_POLICY, Unit)
        waitFor { screen.adapter!!.itemCount == 10 && !screen.adapter!!.loading }
        assertEquals("Policy 13", rowTexts(screen.recyclerView!!, 0).first)
        screen.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://policies.invalid/13", nextStarted(screen).dataString)
    }

    @Test
    fun aWeeksIncomeSumsItsDaysAndADayShowsItsOrders() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.earn(StartBackends.PHONE, "2025-03-03", "ORD-1", 30000)
        accounts.earn(StartBackends.PHONE, "2025-03-03", "ORD-2", 15000)
        accounts.earn(StartBackends.PHONE, "2025-03-05", "ORD-3", 20000)
        accounts.earn(StartBackends.PHONE, "2025-03-10", "ORD-4", 99000)

        val week = open(FdIncomeWeekDetailActivity_::class.java, intentFor(FdIncomeWeekDetailActivity_::class.java)
            .putExtra("startDate", "2025-03-03").putExtra("endDate", "2025-03-09"))
        waitFor { week.adapter.loaded }
        assertEquals(7, week.adapter.itemCount)
        assertEquals("65,000", week.valueView.text.toString())
        assertEquals(week.getString(R.string.fd_label_income_orders, 3), week.timeAndTotalOrderView.text.toString())
        assertEquals("03/03/2025" to "45,000", rowTexts(week.recyclerView, 0))
        assertEquals(View.VISIBLE, week.footerGroup.visibility)

        week.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val day = open(FdIncomeDayDetailActivity_::class.java, nextStarted(week))
        assertTrue(day.findViewById<TextView>(R.id.tv_app_bar_title).text.endsWith("(03/03)"))
        waitFor { day.adapter.loaded }
        assertEquals(day.getString(R.string.fd_label_income_day_total, 2, "45,000"), day.totalOrderText.text.toString())
        assertEquals("ORD-1" to "30,000", rowTexts(day.recyclerView, 0))
    }

    private inline fun <reified F> pages(screen: androidx.fragment.app.FragmentActivity) =
        screen.supportFragmentManager.fragments.filterIsInstance<F>()

    private fun qrContent(screen: FdQrCodeActivity_): String? {
        val bitmap = (screen.icQrCode.drawable as? BitmapDrawable)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun aGiftIsEarnedWithItsOrdersAndRedeemedOnceWithTheDriversQrCode() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val gift = accounts.offerGift(StartBackends.PHONE, "Pho 24", "1 Le Loi", "Free drink", "Deliver 2 orders", 2, "2025-03-01", "2025-03-31")
        accounts.countOrder(gift.id, "ORD-1")

        val gifts = open(FdGiftRedeemActivity_::class.java)
        waitFor { pages<GiftListFragment>(gifts).size == 2 }
        val (toEarn, redeemed) = pages<GiftListFragment>(gifts).partition { !it.requireArguments().getBoolean("history") }
        waitFor { toEarn[0].adapter.loaded && redeemed[0].adapter.loaded }
        assertEquals("Free drink - Pho 24" to gifts.getString(R.string.fd_label_gift_orders, 1, 2), rowTexts(toEarn[0].recyclerView, 0))
        toEarn[0].recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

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
        val code = qrContent(qr)!!
        assertTrue(accounts.redeem(code, gift.id))
        assertFalse("one use", accounts.redeem(code, gift.id))

        details.onRefresh()
        waitFor { !details.adapter.loading && details.stampView.visibility == View.VISIBLE }
        assertEquals(View.GONE, details.qrCodeButton.visibility)
        gifts.historyButton.performClick()
        assertEquals(1, gifts.viewPager.currentItem)
        redeemed[0].onRefresh()
        waitFor { !redeemed[0].adapter.loading }
        assertEquals(1, redeemed[0].adapter.itemCount)
    }

    @Test
    fun dayBonusTabsShowTodaysUpcomingAndPastBonusesWithTheOrdersOfTheirDay() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val today = LocalDate.now()
        accounts.offerDayBonus(StartBackends.PHONE, today.toString(), "Lunch rush", 2, 50000)
        accounts.offerDayBonus(StartBackends.PHONE, today.plusDays(1).toString(), "Weekend", 5, 80000)
        accounts.offerDayBonus(StartBackends.PHONE, today.minusDays(1).toString(), "Rainy day", 1, 20000)
        accounts.earn(StartBackends.PHONE, today.toString(), "ORD-7", 10000)
        accounts.earn(StartBackends.PHONE, today.minusDays(1).toString(), "ORD-6", 10000)

        val screen = open(FdDayBonusActivity_::class.java)
        waitFor { pages<DayBonusListFragment>(screen).size == 3 }
        val tabs = pages<DayBonusListFragment>(screen).associateBy { it.requireArguments().getString("tab") }
        waitFor { tabs.values.all { it.adapter.loaded } }
        assertEquals(screen.getString(R.string.fd_label_day_bonus_progress, 1, 2, "50,000"), rowTexts(tabs["today"]!!.recyclerView, 0).second)
        assertEquals(screen.getString(R.string.fd_label_day_bonus_won, "20,000"), rowTexts(tabs["history"]!!.recyclerView, 0).second)
        assertEquals(1, tabs["upcoming"]!!.adapter.itemCount)

        screen.headerTabView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY))
        screen.headerTabView.layout(0, 0, 1080, 144)
        screen.headerTabView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(2, screen.viewPager.currentItem)
    }
}
