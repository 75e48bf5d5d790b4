package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.drawer.view.DrawerMenuItemView
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.ui.menu.DrawerMenuFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** Steps of the start tests that go through the side menu's settings page (J19). */
object SettingsSteps {

    /** Logged in, from the launcher to the main page. */
    fun openMain(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.logIn()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, StartBackends.nextStarted(splash)).setup().visible().get()
    }

    /** The main page's side menu, once it shows the driver, taps its settings item: the settings page. */
    fun openSettings(main: MainActivity): DynamicSettingActivity {
        val app = RuntimeEnvironment.getApplication()
        val drawer = main.supportFragmentManager.findFragmentById(R.id.drawer) as DrawerMenuFragment
        val name = drawer.requireView().findViewById<TextView>(R.id.tv_nickname)!!
        val driver = StartBackends.backend.drivers.of(StartBackends.PHONE)
        StartBackends.idleUntil("the driver's name in the side menu") {
            StartBackends.answerGrayscale()
            name.text.toString() == driver.name
        }
        // The item's click throttle counts from boot; a driver's tap comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        while (shadowOf(app).nextStartedActivity != null) Unit
        drawer.requireView().allViews().filterIsInstance<DrawerMenuItemView>()
            .single { it.findViewById<TextView>(R.id.drawer_item_title)!!.text == app.getString(R.string.settings_area) }
            .getChildAt(0).performClick()
        return open(DynamicSettingActivity::class.java, main)
    }

    /** The titles of the settings page's headers and rows, in order, once the page has built and bound them. */
    fun texts(page: DynamicSettingActivity): List<String> =
        bound(page).allViews().filterIsInstance<com.dalveren.android.base.roboto.widget.RobotoTextView>()
            .map { it.text.toString() }.filter { it.isNotEmpty() }

    /** Taps the settings row titled [title] (the page it opens is then [open]ed). */
    fun tapRow(page: DynamicSettingActivity, title: Int) {
        val row = bound(page).allViews().filterIsInstance<TextView>()
            .single { it.id == R.id.title && it.text.toString() == page.getString(title) }
        // The row's tap throttle counts from its binding; a driver's tap comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The row's root (its FrameLayout) takes the tap.
        (row.parent.parent as View).performClick()
    }

    /** The page's content once its rows are there and bound (a binding runs on the next frame). */
    private fun bound(page: DynamicSettingActivity): ViewGroup {
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        StartBackends.idleUntil("the settings rows") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val titles = content.allViews().filter { it.id == R.id.title }.filterIsInstance<TextView>()
            titles.isNotEmpty() && titles.all { it.text.isNotEmpty() }
        }
        return content
    }

    /** Lets [from] start the page of class [type] (past the main page's own pops) and sets it up. */
    fun <T : Activity> open(type: Class<T>, from: Activity): T {
        var opened = StartBackends.nextStarted(from)
        while (opened.component!!.className == PopActivity::class.java.name) {
            opened = StartBackends.nextStarted(from)
        }
        assertEquals(type.name, opened.component!!.className)
        return Robolectric.buildActivity(type, opened).setup().visible().get()
    }

    fun View.allViews(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)
}
