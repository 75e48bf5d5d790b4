/*
 * Exposes application constants to the React Native side under the module name GAApplication. It
 * starts from the parent module's constants and adds a debug flag. When an IReactService can be
 * loaded, it also adds the main bundle version, the app version code, bundle info and the
 * ReactBundleVersion value.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.react.provider.AppManagerModuleProvider
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.sdk.bridge.modules.app.application.AppManagerModule
import app.debug.AppContextHolder
import app.runtime.ApplicationDataProvider
import app.runtime.ReactBundleVersion
import app.services.SpearServiceLoader

@XReactModule("GAApplication")
class AppInfoManagerModule(reactContext: ReactApplicationContext) :
    AppManagerModule(
        reactContext,
        ApplicationDataProvider.instance(),
        AppManagerModuleProvider()
    ) {


    override fun getConstants(): MutableMap<String, Any> {
        // A null result from the parent becomes an empty map, so the keys below can always be
        // written.
        val map = super.getConstants() ?: HashMap()
        map["isDebug"] = AppContextHolder.isDebug()
        // If no service is found, the only key added to the parent's constants is isDebug.
        val service = SpearServiceLoader.getService(IReactService::class.java)
        service?.apply {
            map["bundleId"] = mainBundleVersion
            map["appVersionCode"] = LoginUtils.getVersionCode()
            map["bundleInfo"] = bundleInfo
            map["shopeePayBundleVersion"] = ReactBundleVersion.getBundleVersion()
        }
        return map
    }

    // Intentionally a no-op.
    fun setName(name: String) {
    }


}
