package app.workmanager

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import app.databinding.ViewIds
import app.download.schedule.ScheduleConfig
import com.dalveren.android.download.service.wm.ConstraintConfig
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The download test page's work manager dialog: its form writes the typed seconds into the
 * settings, the switch turns the work manager on, and save hands the built config to the listener.
 */
@RunWith(RobolectricTestRunner::class)
class WorkManagerConfigDialogTest {

    @Test
    fun theFormBuildsTheScheduleConfigOnSave() {
        // The app opens MMKV at its start; the dialog's toast reads its font scale from it.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var confirmed: ScheduleConfig? = null
        val dialog = WorkManagerConfigDialog(activity).setConfigListener(object : ConfigListener {
            override fun onConfigConfirmed(config: ScheduleConfig?) {
                confirmed = config
            }
        })
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        val switch = dialog.findViewById<Button>(ViewIds.windowManagerSwitch)
        switch.performClick()
        assertEquals("Enable Work Manager", switch.text.toString())
        val form = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val fields = (0 until form.childCount).map { form.getChildAt(it) }
        // The delay field comes first in the form; 30 s is above the 5 s floor.
        fields.filterIsInstance<EditText>().first().setText("30")
        dialog.findViewById<Spinner>(ViewIds.spinner_network).setSelection(2)

        val save = fields.last()
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(confirmed)
        assertEquals(30_000L, confirmed!!.initialDelayMs)
        assertEquals(ConstraintConfig.Network.CONNECTED, confirmed!!.constraints.network)
    }
}
