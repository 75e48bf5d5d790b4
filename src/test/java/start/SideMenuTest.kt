package start

import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding3.ViewModelBinding
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.drawer.view.DrawerMenuItemView
import com.dalveren.foody.driver.ar.NotificationActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import com.dalveren.foody.driver.income.IncomeExtensions
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.widgets.BadgeView
import com.dalveren.foody.driver.ui.menu.DrawerMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import app.ntp.NtpTimeProvider
import com.pellavio.android.image.impl.draweeHolder
import com.pellavio.android.image.impl.genericHierarchy
import com.pellavio.android.image.service.AsyncImageView
import backend.IncomeBackend
import start.SettingsSteps.allViews

/**
 * The main page's side menu from the start: the drawer fragment the main layout names
 * fetches the driver's profile (once the home's JS answers its grayscale question) and shows the
 * name, with the avatar's placeholder for a driver with no photo; its items, from the React
 * Native main bundle's drawer config, open the notification inbox, income, the wallet
 * and rewards pages and the settings page.
 * The income page shows the driver's days (api/driver/stat/incomes/dates): the latest day's
 * figures, and another day's once the driver picks it in the day list. Opened, the drawer shows
 * each item readable, with no unread mark while nothing is unread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class SideMenuTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theSideMenuShowsTheDriverAndOpensItsPages() {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.logIn()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, StartBackends.nextStarted(splash)).setup().visible().get()
        val drawer = main.supportFragmentManager.findFragmentById(R.id.drawer) as DrawerMenuFragment
        val name = drawer.requireView().findViewById<TextView>(R.id.tv_nickname)!!

        val driver = StartBackends.backend.drivers.of(StartBackends.PHONE)
        // The driver's income on the app's today and the day before (amounts in the app's units).
        val now = NtpTimeProvider.getNtpTime()
        val income = IncomeBackend.of(StartBackends.backend)
        income.completeOrder(StartBackends.PHONE, IncomeExtensions.msToDateString(now, -1)!!, 2_500_000_000, 500_000_000)
        income.completeOrder(StartBackends.PHONE, IncomeExtensions.msToDateString(now)!!, 1_800_000_000, 0)
        income.earn(StartBackends.PHONE, IncomeExtensions.msToDateString(now)!!, "incentive_income", 1_000_000_000)
        StartBackends.idleUntil("the driver's name in the side menu") {
            StartBackends.answerGrayscale()
            name.text.toString() == driver.name
        }
        // The driver has no photo: the avatar shows its placeholder.
        val avatar = drawer.requireView().findViewById<AsyncImageView>(R.id.iv_avatar)!!
        assertTrue(avatar.draweeHolder!!.genericHierarchy!!.hasPlaceholderImage())

        val items = drawer.requireView().findViewById<android.view.ViewGroup>(R.id.ll_drawer_list)!!
        // The home's menu button opens the drawer: each item reads apart, none marked unread.
        main.openDrawer()
        SettingsSteps.assertReadable(items)
        assertFalse(items.allViews().any { it is BadgeView && it.isShown })
        // The item's own layout is its tap target; its click throttle counts from boot, and a
        // driver's tap comes later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun tap(title: Int): android.content.Intent {
            while (shadowOf(app).nextStartedActivity != null) Unit
            items.allViews().filterIsInstance<DrawerMenuItemView>()
                .single { it.findViewById<TextView>(R.id.drawer_item_title)!!.text == app.getString(title) }
                .getChildAt(0).performClick()
            // The main page's own pops (PopActivity) may start meanwhile.
            var opened = StartBackends.nextStarted(main)
            while (opened.component!!.className == PopActivity::class.java.name) {
                opened = StartBackends.nextStarted(main)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return opened
        }

        // The items the React Native main bundle's drawer config lists, each on its page.
        assertEquals(NotificationActivity::class.java.name, tap(R.string.notification).component!!.className)
        val incomePage = tap(R.string.income)
        assertEquals(IncomeSummaryActivity::class.java.name, incomePage.component!!.className)
        assertEquals("@shopee-rn/main/WALLET", tap(R.string.wallet).getStringExtra("moduleName"))
        assertEquals("@shopee-rn/main/MY_REWARDS", tap(R.string.tier).getStringExtra("moduleName"))
        val opened = tap(R.string.settings_area)
        assertEquals(DynamicSettingActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(DynamicSettingActivity::class.java, opened).setup().get()
        assertFalse(page.isFinishing)

        val summary = Robolectric.buildActivity(IncomeSummaryActivity::class.java, incomePage).setup().visible().get()
        fun shown() = summary.window.decorView.allViews().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        fun money(amount: Long) = CurrencyUtils.formatPrice(amount.toString(), true)
        // Today, the latest day, is shown first: its total, shipping fee and incentive.
        OrderSteps.framesUntil("today's income") { money(2_800_000_000) in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf(money(1_800_000_000), money(1_000_000_000))))
        // Each day row shows whether it is the picked day (its date in white).
        val rows = summary.findViewById<android.view.ViewGroup>(R.id.selector)
        fun picked() = (0..1).map { DataBindingUtil.getBinding<ViewModelBinding>(rows.getChildAt(it))!!.subtitleText.currentTextColor == summary.getColor(R.color.white) }
        OrderSteps.framesUntil("today's row picked") { picked() == listOf(false, true) }
        // The day before, picked in the day list: its total, shipping fee and tip; the rows rebind.
        rows.getChildAt(0).performClick()
        OrderSteps.framesUntil("the day before's income") { money(3_000_000_000) in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf(money(2_500_000_000), money(500_000_000))))
        assertEquals(listOf(true, false), picked())
    }
}
