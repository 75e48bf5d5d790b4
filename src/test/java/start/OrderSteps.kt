package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import backend.PushBackend
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.init.tasks.push.PushDaemonInitTask
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

/** What the order start tests share: the logged-in app with its push channel, and its pop pages. */
object OrderSteps {

    /** A test's `@Rule`: the push stand-in runs, the app's comet address set to it, while the test does. */
    class Push : ExternalResource() {
        lateinit var server: PushBackend

        override fun before() {
            server = PushBackend.start()
            System.setProperty(PushBackend.URL_PROPERTY, server.url())
        }

        override fun after() {
            System.clearProperty(PushBackend.URL_PROPERTY)
            server.stop()
        }
    }

    /**
     * Logs the driver in, starts the app from its launcher and connects the push daemon to [push]
     * as the daemon process's start does (DaemonProvider; Robolectric has one process).
     */
    fun startWithPush(push: PushBackend): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.logIn()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, StartBackends.nextStarted(splash)).setup().get()
        PushDaemonInitTask.run()
        framesUntil("the push connection") { push.connectedClients() == 1 }
        return main
    }

    /** The driver turns auto-accept on, as the settings page's switch does (UserManager). */
    fun autoAcceptOn() {
        // Its debounce counts from boot; a driver's tap comes later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val on = GlobalScope.async(Dispatchers.IO) { UserManager.updateAutoAcceptStatus(AutoAcceptStatus.ON) }
        StartBackends.idleUntil("auto-accept on") { on.isCompleted }
    }

    /**
     * Lets frames come until the pop page named [name] starts and shows it; the pops that come
     * first (the main page's own, such as the notification prompt) are closed, their names kept
     * in [others].
     */
    fun popPage(name: String, others: MutableList<String> = mutableListOf()): PopActivity {
        val app = RuntimeEnvironment.getApplication()
        var pop: Intent? = null
        framesUntil("the pop $name") {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == PopActivity::class.java.name) {
                val popName = next.getBundleExtra(PopActivity.ARG_INNER_BUNDLE)?.getString(PopActivity.ARG_POP_NAME)
                if (popName == name) {
                    pop = next
                } else {
                    others.add(popName.toString())
                    Robolectric.buildActivity(PopActivity::class.java, next).setup().get().finish()
                }
            }
            pop != null
        }
        val page = Robolectric.buildActivity(PopActivity::class.java, pop).setup().get()
        // The pages' click throttles count from the last tap; a driver reads before tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return page
    }

    /** Starts the app from its launcher, until the home's React context runs. */
    fun reactHome(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val home = Robolectric.buildActivity(MainActivity::class.java, StartBackends.nextStarted(splash)).setup().visible()
        StartBackends.idleUntil("the home's React context") { home.get().reactContext?.hasActiveCatalystInstance() == true }
        return home
    }

    /** The next page of class [type] that [from] starts for a result, past the other pages started. */
    fun startedForResult(from: Activity, type: Class<*>): ShadowActivity.IntentForResult {
        var started: ShadowActivity.IntentForResult? = null
        framesUntil("a page started for a result") {
            started = shadowOf(from).nextStartedActivityForResult
            started != null && started!!.intent.component?.className == type.name
        }
        return started!!
    }

    /**
     * The finished [page] that [home] started as [opened] hands back its result in a phone's order:
     * the page pauses, the home restarts, gets the result, then resumes.
     */
    fun handBack(home: ActivityController<MainActivity>, page: ActivityController<out Activity>, opened: ShadowActivity.IntentForResult) {
        page.pause()
        home.restart()
        shadowOf(home.get()).receiveResult(opened.intent, shadowOf(page.get()).resultCode, shadowOf(page.get()).resultIntent)
        home.resume()
        page.stop().destroy()
    }

    /** Lets frames come until the app starts an activity, and gives its intent. */
    fun nextStarted(): Intent {
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = null
        framesUntil("an activity started") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        return next!!
    }

    /**
     * Lets the app's work run with the clock moving, as on a phone: the views' frames come with
     * time, and until one does their pending layout holds back the main looper's plain messages
     * (the push service's Messenger replies among them).
     */
    fun framesUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() >= deadline) throw AssertionError("no $what in time")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The data binding of [page]'s content view. */
    fun <T : ViewDataBinding> binding(page: Activity): T =
        DataBindingUtil.findBinding(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
}
