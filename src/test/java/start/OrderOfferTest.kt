package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.PushBackend
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.init.tasks.push.PushDaemonInitTask
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.widgets.CommonButton
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J6 from the start: the logged-in app's push daemon connects to the push server at its setting
 * (GlobalConfig.cometWsUrl), the server offers an order on channel 1, the app shows it on its
 * order pop page, and the driver's accept takes it at the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class OrderOfferTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private lateinit var push: PushBackend

    @Before
    fun startPush() {
        push = PushBackend.start()
        System.setProperty(PushBackend.URL_PROPERTY, push.url())
    }

    @After
    fun stopPush() {
        System.clearProperty(PushBackend.URL_PROPERTY)
        push.stop()
    }

    @Test
    fun anOfferedOrderPopsUpAndTheDriverTakesIt() {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.logIn()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        Robolectric.buildActivity(MainActivity::class.java, StartBackends.nextStarted(splash)).setup()
        // What the daemon process's start runs (DaemonProvider); Robolectric has one process.
        PushDaemonInitTask.run()
        framesUntil("the push connection") { push.connectedClients() == 1 }

        push.push(1, StartBackends.backend.orders.offer(StartBackends.PHONE, "5001", "7001", "301"))
        var pop: android.content.Intent? = null
        framesUntil("the order pop") {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == PopActivity::class.java.name) {
                if (next.getBundleExtra(PopActivity.ARG_INNER_BUNDLE)?.getString(PopActivity.ARG_POP_NAME) == "AssignOrderDialog") {
                    pop = next
                } else {
                    // The main page's own pops (the notification prompt) come first: the driver closes them.
                    Robolectric.buildActivity(PopActivity::class.java, next).setup().get().finish()
                }
            }
            pop != null
        }
        val page = Robolectric.buildActivity(PopActivity::class.java, pop).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.window.decorView.allViews().filterIsInstance<CommonButton>().single().performClick()
        framesUntil("the order taken") { StartBackends.backend.orders.state("5001") == "taken" }
        assertEquals("taken", StartBackends.backend.orders.state("5001"))
    }

    /**
     * Lets the app's work run with the clock moving, as on a phone: the views' frames come with
     * time, and until one does their pending layout holds back the main looper's plain messages
     * (the push service's Messenger replies among them).
     */
    private fun framesUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() >= deadline) throw AssertionError("no $what in time")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun View.allViews(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)
}
