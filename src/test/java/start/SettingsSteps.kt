package start

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.drawer.view.DrawerMenuItemView
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.ui.menu.DrawerMenuFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** Steps of the start tests that go through the side menu's settings page. */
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

    /** Taps the page's title-bar action by its word (confirm). */
    fun confirm(page: Activity) {
        page.window.decorView.allViews().filterIsInstance<TextView>()
            .single { it.isShown && it.text.toString() == page.getString(R.string.confirm) }.performClick()
    }

    /**
     * Fails unless each text and picture that [screen] shows has room of its own: none is empty of
     * space or lies over another where both can be seen (what a list scrolls away is not seen); and
     * each button shows its word.
     */
    fun assertReadable(screen: View) {
        // A page lays out what it adds on its next frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shown = screen.allViews().filter {
            it.isShown && (it is TextView && it.text.isNotEmpty() || it is ImageView && it.drawable != null)
        }
        fun name(view: View) = (view as? TextView)?.text ?: view.javaClass.simpleName
        shown.forEach { assertTrue("'${name(it)}' has no room", it.width > 0 && it.height > 0) }
        screen.allViews().filter { it.isShown && it is Button && it !is CompoundButton }
            .forEach { assertTrue("a button without its word", (it as Button).text.isNotBlank()) }
        val seen = shown.mapNotNull { view -> Rect().takeIf { view.getGlobalVisibleRect(it) }?.let { view to it } }
        seen.forEachIndexed { i, (view, box) ->
            seen.drop(i + 1).forEach { (other, otherBox) ->
                assertFalse("'${name(view)}' lies over '${name(other)}'", Rect.intersects(box, otherBox))
            }
        }
    }

    fun View.allViews(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)
}
