package com.dalveren.sz.mediasdk

import android.app.Application
import app.debug.AppContextHolder
import app.sdk.SdkRegistryHolder
import app.shopee.module.NetworkModuleImpl
import com.dalveren.sdk.modules.SDKRegistry
import com.dalveren.sdk.modules.app.application.ApplicationData
import com.dalveren.sdk.modules.app.application.ApplicationModule
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment

/**
 * The media SDK as its screen tests need it: the app context, MMKV, the SDK registry (the app's
 * data and network module) and the SDK's own library set up.
 */
object MediaSdkRuntime {

    fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        SdkRegistryHolder.setSdkRegistry(SDKRegistry.Builder()
            .setApplicationModule(object : ApplicationModule {
                override fun getApplicationData() = ApplicationData.Builder().appId("driver").country("VN").build()
            })
            .setNetworkModule(NetworkModuleImpl(app)).build())
        MediaSDKSupportLibrary.initWith(app)
        return app
    }
}
