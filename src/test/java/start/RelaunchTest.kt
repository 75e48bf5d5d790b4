package start

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.databinding.ViewIds
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.splash.SplashActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * The relaunch: the home's JS asks the grayscale module to relaunch the app; the app asks
 * the driver in a dialog, and the driver's confirm starts the app again from its launcher in a
 * new process (ProcessPhoenix, as the manifest declares it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class RelaunchTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aConfirmedRelaunchStartsTheLauncherInANewProcess() {
        val main = SettingsSteps.openMain()
        StartBackends.idleUntil("the home's React context") { main.reactContext?.hasActiveCatalystInstance() == true }
        val module = main.reactContext!!.catalystInstance.getNativeModule("GrayscaleModule")!!

        while (org.robolectric.Shadows.shadowOf(main.application).nextStartedActivity != null) Unit
        JsHost.call(module, "reLaunchApp")
        var dialog: Dialog? = null
        StartBackends.idleUntil("the restart dialog") {
            dialog = ShadowDialog.getShownDialogs().lastOrNull { shown ->
                shown.isShowing && shown.window!!.decorView.allViews().filterIsInstance<TextView>()
                    .any { it.text.toString() == main.getString(R.string.restart_app_tip) }
            }
            dialog != null
        }
        dialog!!.findViewById<View>(ViewIds.positive).performClick()

        var started = StartBackends.nextStarted(main)
        while (started.component!!.className == PopActivity::class.java.name) started = StartBackends.nextStarted(main)
        assertEquals(ProcessPhoenix::class.java.name, started.component!!.className)
        val restart = started.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
    }
}
