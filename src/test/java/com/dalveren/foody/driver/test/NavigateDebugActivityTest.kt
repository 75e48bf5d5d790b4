package com.dalveren.foody.driver.test

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
