package com.dalveren.android.react.impl.module

import com.facebook.react.bridge.ReactApplicationContext
import jsengine.JsHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main bundle tells the container which RN pages it holds; pages are opened against that list. */
@RunWith(RobolectricTestRunner::class)
class BundleInfoModuleTest {

    private val module = BundleInfoModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

    @After
    fun forget() {
        BundleInfoManager.moduleNames = null
    }

    @Test
    fun pagesAreCheckedAgainstTheNamesTheBundleRegisters() {
        // Before the bundle registers, every page may open.
        assertTrue(BundleInfoManager.isModuleNameValid("ORDER_HISTORY"))

        // JS: NativeModules.BundleInfo.registerModules(JSON.stringify({moduleNames}))
        JsHost.call(module, "registerModules", """{"moduleNames":["ORDER_HISTORY","REBORN_ORDER_HOME"]}""")

        assertEquals("BundleInfo", module.name)
        assertTrue(BundleInfoManager.isModuleNameValid("REBORN_ORDER_HOME"))
        assertFalse(BundleInfoManager.isModuleNameValid("NOT_IN_BUNDLE"))
    }

    @Test
    fun unreadableParamsRejectAndAnEmptyListKeepsTheOldNames() {
        JsHost.call(module, "registerModules", """{"moduleNames":["ORDER_HISTORY"]}""")
        val rejected = JsHost.call(module, "registerModules", "not json")
        JsHost.call(module, "registerModules", """{"moduleNames":[]}""")

        assertTrue(rejected.rejectMessage!!.contains("params is invalid"))
        assertEquals(listOf("ORDER_HISTORY"), BundleInfoManager.moduleNames)
    }

    @Test
    fun theBundleAwaitingItsRegistrationHearsBack() {
        assertTrue(JsHost.call(module, "registerModules", """{"moduleNames":["ORDER_HISTORY"]}""").settled)
        assertTrue(JsHost.call(module, "registerModules", """{"moduleNames":[]}""").settled)
    }
}
