package com.dalveren.foody.driver.test

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vn.foody.delivery.R

/** The navigate debug page: a preset fills the route path and its argument rows, replacing the rows before it. */
@RunWith(RobolectricTestRunner::class)
class NavigateDebugActivityTest {

    private fun NavigateDebugActivity.rows(): LinearLayout = findViewById(R.id.router_args_container)

    private fun LinearLayout.row(i: Int) = getChildAt(i)

    @Test
    fun presetFillsThePathAndReplacesTheArgumentRows() {
        val activity = Robolectric.buildActivity(NavigateDebugActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.router_label_h5).performClick()
        activity.findViewById<android.view.View>(R.id.router_label_forbidden_zone).performClick()

        assertEquals("/react/react_activity", activity.findViewById<EditText>(R.id.router_path_edt).text.toString())
        // The h5 preset's row is gone; only the forbidden zone's module name is left, typed String.
        assertEquals(1, activity.rows().childCount)
        val row = activity.rows().row(0)
        assertEquals("moduleName", row.findViewById<EditText>(R.id.router_args_key).text.toString())
        assertEquals("@shopee-rn/main/FORBIDDEN_ZONE", row.findViewById<EditText>(R.id.router_args_value).text.toString())
        assertEquals("String", row.findViewById<Spinner>(R.id.router_args_type).selectedItem)

        activity.findViewById<android.view.View>(R.id.router_label_login).performClick()
        assertEquals("/driver/login", activity.findViewById<EditText>(R.id.router_path_edt).text.toString())
        assertEquals(0, activity.rows().childCount)
    }

    @Test
    fun aRowsRemoveButtonRemovesOnlyThatRow() {
        val activity = Robolectric.buildActivity(NavigateDebugActivity::class.java).setup().get()
        val add = activity.findViewById<android.view.View>(R.id.router_add_arg_btn)
        add.performClick()
        add.performClick()
        val first = activity.rows().row(0)
        val second = activity.rows().row(1)

        first.findViewById<android.view.View>(R.id.router_remove_arg_btn).performClick()

        assertEquals(1, activity.rows().childCount)
        assertEquals(second, activity.rows().row(0))
    }

    @Test
    fun aNumberArgumentThatDoesNotParseIsReportedAndNothingOpens() {
        // The app holds its context and opens MMKV at its start; the router and the toasts use them.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(NavigateDebugActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.router_label_login).performClick()
        activity.findViewById<android.view.View>(R.id.router_add_arg_btn).performClick()
        val row = activity.rows().row(0)
        row.findViewById<EditText>(R.id.router_args_key).setText("count")
        row.findViewById<EditText>(R.id.router_args_value).setText("twelve")
        row.findViewById<Spinner>(R.id.router_args_type).setSelection(1) // Int

        activity.findViewById<android.view.View>(R.id.router_open_btn).performClick()

        assertEquals("invalid value for count!", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
