package com.dalveren.foody.driver.test

import android.widget.EditText
import app.databinding.ViewIds
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The VN chat config page keeps the last chat parameters only when the service type is 0 to 7. */
@RunWith(RobolectricTestRunner::class)
class VNConfigActivityTest {

    @Before
    fun setUp() {
        // What the app's start does before any screen: the app context and the key-value store
        // that GlobalConfig reads the server env from.
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
    }

    private fun open(): VNConfigActivity = Robolectric.buildActivity(VNConfigActivity::class.java).setup().get()

    private fun VNConfigActivity.type(orderCode: String, serviceType: String) {
        findViewById<EditText>(ViewIds.et_input_vn_order_code).setText(orderCode)
        findViewById<EditText>(ViewIds.et_input_vn_service_type).setText(serviceType)
        findViewById<android.view.View>(ViewIds.btn_goto_vn_chat).performClick()
    }

    private fun VNConfigActivity.shown(id: Int) = findViewById<EditText>(id).text.toString()

    @Test
    fun aServiceTypeInRangeIsKeptAndOneOutOfRangeOrNotANumberIsNot() {
        open().type("VN-1", "3")
        open().type("VN-2", "8")
        open().type("VN-3", "x")

        val next = open()
        assertEquals("VN-1", next.shown(ViewIds.et_input_vn_order_code))
        assertEquals("3", next.shown(ViewIds.et_input_vn_service_type))
    }
}
