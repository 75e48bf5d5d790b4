package com.dalveren.react.sdk.bridge.modules.base

import android.app.Activity
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.activity.ReactActivityData
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Helper modules keep one helper per RN screen and answer only the screen whose tag JS passes. */
@RunWith(RobolectricTestRunner::class)
class ReactBaseModuleTest {

    class Screen : Activity(), IReactHost {
        val helpers = HashMap<String, ReactBaseModuleHelper>()
        override fun getReactTag() = 11
        override fun getContext(): Activity = this
        override fun getParam(): ReactActivityData? = null
        override fun getHelper(moduleName: String) = helpers[moduleName]
        override fun putHelper(moduleName: String, helper: ReactBaseModuleHelper) {
            helpers[moduleName] = helper
        }
    }

    class CountingHelper(val host: IReactHost?) : ReactBaseModuleHelper(), HelperLifecycleListener {
        var inits = 0
        override fun onInit() { inits++ }
        override fun onResume() {}
        override fun onPause() {}
        override fun onDestroy() {}
    }

    class Module(context: ReactApplicationContext) : ReactBaseModule<CountingHelper>(context) {
        override fun initHelper(host: IReactHost?) = CountingHelper(host)
    }

    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    private val module = Module(context).apply { setName("GATest") }

    @Test
    fun eachScreenGetsItsOwnHelperOnce() {
        val first = Robolectric.buildActivity(Screen::class.java).setup().get()
        context.onHostResume(first)
        val helper = module.helper!!

        assertSame(helper, module.helper)
        assertSame(helper, first.helpers["GATest"])
        assertEquals(1, helper.inits)
        assertSame(first, helper.host)

        val second = Robolectric.buildActivity(Screen::class.java).setup().get()
        context.onHostResume(second)
        assertNotSame(helper, module.helper)
    }

    @Test
    fun callsMatchOnlyTheCurrentScreensTag() {
        assertFalse(module.isMatchingReactTag(11))
        assertNull(module.helper)

        context.onHostResume(Robolectric.buildActivity(Screen::class.java).setup().get())
        assertTrue(module.isMatchingReactTag(11))
        assertFalse(module.isMatchingReactTag(12))
    }
}
