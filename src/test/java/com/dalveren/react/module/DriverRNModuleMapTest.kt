package com.dalveren.react.module

import android.app.Application
import app.debug.AppContextHolder
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.react.sdk.reactmanager.ReactInstanceManagerFactory
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.mmkv.MMKV
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every RN runtime gets the SDK's annotation package, whose ModuleManager loads the driver's
 * module map by name; JS then reaches the driver modules under the names the map gives them.
 */
@RunWith(RobolectricTestRunner::class)
class DriverRNModuleMapTest {

    @Test
    fun theRuntimePackageHandsOnTheDriverModulesUnderTheirJsNames() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        // DriverApplication's start initialises the key-value store the modules' settings live in.
        MMKV.initialize(app)
        val context = ReactApplicationContext(app)

        val modules = ReactInstanceManagerFactory.getPackageByAnotation().createNativeModules(context)
        val byName = modules.associateBy { it.name }
        // 49 modules, no JS name twice (a name registered twice stops the React context).
        assertEquals(49, modules.size)
        assertEquals(49, byName.size)
        assertTrue(byName.keys.containsAll(listOf("GANavigator", "GAToast", "GADataStore", "GAApplication", "Zenbedex")))

        // JS: GADataStore.saveMemoryGlobal(key, data) then loadGlobal(key); an unknown key rejects.
        val store = byName.getValue("GADataStore")
        val saved = JsHost.call(store, "saveMemoryGlobal", "lastTab", "orders")
        assertEquals("""{"status":0}""", saved.value)
        assertEquals("orders", JsHost.call(store, "loadGlobal", "lastTab").value)
        val missing = JsHost.call(store, "loadGlobal", "never-saved")
        assertEquals("Key not found", missing.rejectMessage)
    }

    @Test
    fun gaApplicationGivesJsTheAppFactsAsConstants() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        MMKV.initialize(app)
        val modules = ReactInstanceManagerFactory.getPackageByAnotation()
            .createNativeModules(ReactApplicationContext(app))

        // JS reads NativeModules.GAApplication.appCountry etc. when the bridge starts.
        val constants = (modules.single { it.name == "GAApplication" } as BaseJavaModule).constants!!
        assertEquals(GlobalConfig.country, constants["appCountry"])
        assertEquals(GlobalConfig.urlEnv, constants["appEnvironment"])
        assertEquals(LoginUtils.getVersionName(), constants["appVersion"])
        assertTrue(constants.containsKey("isDebug"))
    }
}
