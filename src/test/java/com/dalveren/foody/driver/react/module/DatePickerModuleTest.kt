package com.dalveren.foody.driver.react.module

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.pop.PopConfigProvider
import app.pop.PopRenderer
import app.popup4.DatePickerPopFactory
import app.renreren.activity.TimeUtils
import app.services.SpearServiceLoader
import com.dalveren.android.popmanager.IPopManager
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.activity.ReactActivityData
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import vn.foody.delivery.R
import java.time.Duration
import java.time.LocalDate

/** An RN page asks for a day: the calendar opens on the given day and JS gets the day the driver picks. */
@RunWith(RobolectricTestRunner::class)
class DatePickerModuleTest {

    class Screen : Activity(), IReactHost {
        override fun getReactTag() = 11
        override fun getContext(): Activity = this
        override fun getParam(): ReactActivityData? = null
        override fun getHelper(moduleName: String): ReactBaseModuleHelper? = null
        override fun putHelper(moduleName: String, helper: ReactBaseModuleHelper) {}
    }

    private fun <T : View> ViewGroup.find(text: String): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView && child.text.toString() == text) @Suppress("UNCHECKED_CAST") return child as T
            if (child is ViewGroup) child.find<T>(text)?.let { return it }
        }
        return null
    }

    @Test
    fun theDayPickedInTheCalendarReachesJs() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        SpearServiceLoader.getService(IPopManager::class.java)!!.init(object : PopConfigProvider {
            override val configs: Map<String, PopConfig> = emptyMap()
            override val handlers: List<PopRenderer> = listOf(DatePickerPopFactory())
        })
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val context = ReactApplicationContext(app).apply { onHostResume(screen) }
        ForegroundMonitor.topActivity.set(screen)
        // The buttons drop clicks within 600 ms of the clock's start, as they do right after a tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val zone = TimeUtils.getUserTimeZone().toZoneId()
        val june15 = LocalDate.of(2024, 6, 15).atTime(12, 0).atZone(zone).toEpochSecond()

        // JS: NativeModules.GADatePicker.show(tag, JSON.stringify({date})), with no bounds.
        val picked = JsHost.call(DatePickerModule(context), "show", 11, """{"date":$june15}""")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The driver picks the 20th instead; with no bounds given, any day can be picked.
        dialog.findViewById<ViewGroup>(R.id.calendar_view).find<TextView>("20")!!.performClick()
        dialog.findViewById<View>(R.id.tv_ok).performClick()

        val result = JsonParser.parseString(picked.value as String).asJsonObject
        assertEquals(false, result.get("isCancelled").asBoolean)
        assertEquals(LocalDate.of(2024, 6, 20).atStartOfDay(zone).toEpochSecond(), result.get("date").asLong)
    }
}
