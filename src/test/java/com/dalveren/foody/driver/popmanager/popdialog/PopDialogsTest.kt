package com.dalveren.foody.driver.popmanager.popdialog

import android.app.Activity
import android.content.DialogInterface
import android.view.ViewGroup
import app.databinding.ViewIds
import app.debug.AppContextHolder
import app.pop.PopConfigProvider
import app.pop.PopRenderer
import app.popup.PopupController
import app.popup3.PopRequest
import app.popup4.ActionSheetPopFactory
import app.popup4.DatePickerPopFactory
import app.popup4.WheelDatePickerHandler
import app.services.SpearServiceLoader
import com.dalveren.android.popmanager.IPopManager
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogInfo
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetItem
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import datepicker.Date
import datepicker.DatePickerInfo
import datepicker.WheelDatePickerInfo
import vn.foody.delivery.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import zr.DialogPopWrapper

/**
 * The dialog pops that pages and RN modules ask the pop manager for: the pop's renderer builds the
 * dialog, and the user's choice comes back to the requester's result listener.
 */
@RunWith(RobolectricTestRunner::class)
class PopDialogsTest {

    private val results = mutableListOf<Pair<Int, JsonObject?>>()
    private val listener = object : PopupController.OnResultListener {
        override fun onResult(controller: PopupController?, resultCode: Int, extras: JsonObject?) {
            results += resultCode to extras
        }
    }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        SpearServiceLoader.getService(IPopManager::class.java)!!.init(object : PopConfigProvider {
            override val configs: Map<String, PopConfig> = emptyMap()
            override val handlers: List<PopRenderer> = listOf(WheelDatePickerHandler(), ActionSheetPopFactory(), DatePickerPopFactory())
        })
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The buttons drop clicks within 600 ms of the clock's start, as they do right after a tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply {
        clear()
        set(year, month, day)
    }

    @Test
    fun wheelDatePickerReportsTheDateClampedToItsRangeWithAOneBasedMonth() {
        // A selection after the range is pulled back to the range's last day, 20 May 2024.
        val info = WheelDatePickerInfo(day(2030, Calendar.JANUARY, 1), day(2024, Calendar.FEBRUARY, 10), day(2024, Calendar.MAY, 20))
        DialogPopWrapper().showPop(PopRequest("WheelDatePickerDialog", info, firstHandler = listener, activity = activity))

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(ViewIds.btn_confirm).performClick()

        val (code, date) = results.single()
        assertEquals(DialogInterface.BUTTON_POSITIVE, code)
        assertEquals(2024, date!!.get("year").asInt)
        assertEquals(5, date.get("month").asInt)
        assertEquals(20, date.get("day").asInt)
    }

    @Test
    fun wheelDatePickerCancelReportsNegativeWithoutADate() {
        val info = WheelDatePickerInfo(day(2024, Calendar.MARCH, 3), day(2024, Calendar.JANUARY, 1), day(2024, Calendar.DECEMBER, 31))
        DialogPopWrapper().showPop(PopRequest("WheelDatePickerDialog", info, firstHandler = listener, activity = activity))

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(ViewIds.btn_cancel).performClick()

        assertEquals(DialogInterface.BUTTON_NEGATIVE to null, results.single())
    }

    @Test
    fun calendarDatePickerReportsThePickedDayAsAFromToRange() {
        val info = DatePickerInfo(Date(2024, 3, 15), Date(2024, 1, 1), Date(2024, 12, 31))
        DialogPopWrapper().showPop(PopRequest("DatePickerDialog", info, firstHandler = listener, activity = activity))

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_ok).performClick()

        val (code, range) = results.single()
        assertEquals(DialogInterface.BUTTON_POSITIVE, code)
        assertEquals(listOf(2024, 3, 15, 2024, 3, 15),
            listOf("fromYear", "fromMonth", "fromDay", "toYear", "toMonth", "toDay").map { range!!.get(it).asInt })
    }

    @Test
    fun actionSheetReportsThePickedItemAndCancelReportsNegative() {
        val items = arrayListOf(ActionSheetItem(title = "Call store", iconType = 1), ActionSheetItem(title = "Call buyer", iconType = 2))
        DialogPopWrapper().showPop(PopRequest("ActionSheetDialog", ActionSheetDialogInfo(items, "Close"), firstHandler = listener, activity = activity))
        val sheet = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(ViewIds.dialog_root)

        // Rows are the items in order, then the cancel row.
        sheet.getChildAt(1).performClick()
        val (code, item) = results.single()
        assertEquals(DialogInterface.BUTTON_POSITIVE, code)
        assertEquals("Call buyer", item!!.get("title").asString)

        DialogPopWrapper().showPop(PopRequest("ActionSheetDialog", ActionSheetDialogInfo(items, "Close"), firstHandler = listener, activity = activity))
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(ViewIds.dialog_root).getChildAt(2).performClick()
        assertEquals(DialogInterface.BUTTON_NEGATIVE, results.last().first)
        assertNull(results.last().second)
    }
}
