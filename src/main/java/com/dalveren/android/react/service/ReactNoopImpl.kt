/*
 * Implements IReactService with inert results. Every method returns at once without side effects.
 * Queries answer null, empty strings, false or fixed numbers, and the suspend waits return
 * immediately.
 */
package com.dalveren.android.react.service

import android.app.Activity
import android.app.Application
import android.content.Context
import app.navigation2.Navigator
import com.facebook.react.ReactPackage
import com.dalveren.android.spear.SpearNoop
import com.dalveren.react.sdk.config.IReactInitListener
import com.dalveren.react.sdk.config.ReactInterface
import com.dalveren.react.sdk.reactmanager.ReactRuntime

@SpearNoop
class ReactNoopImpl : IReactService {

    override val bundleInfo: String
        get() = ""

    override fun init(
        application: Application,
        reactInterface: ReactInterface,
        initListener: IReactInitListener?
    ) {
    }

    /**
     * mainBundleVersion is -1 while getBundleVersion answers 0, so code comparing the two sees
     * different sentinel values.
     */
    override val mainBundleVersion: Int = -1

    override val navigator: Navigator? = null

    override val defaultReactPackages: MutableList<ReactPackage>? = null

    override fun openDebugActivity(activity: Activity) {
    }

    override fun updateToNewestVersion() {
    }

    /**
     * Returns at once, so callers awaiting the main bundle are not suspended.
     */
    override suspend fun waitMainBundleReady() {
    }

    /**
     * Reports that init is not ready, so callers awaiting it take their failure branch.
     */
    override suspend fun waitReactInitReady(): Boolean = false

    override fun openRNPage(rnModuleName: String, props: String?, flag: Int?, context: Context?) {
    }

    override fun readContent(appName: String, fileName: String): String? = null

    override fun getRNContainer(path: String): String {
        return ""
    }

    override fun getModuleName(activity: Activity): String? {
        return null
    }

    override fun getReactRuntime(appName: String): ReactRuntime? {
        return null
    }

    override fun getBundleVersion(appName: String): Int {
        return 0
    }

    override fun emitEventToRN(eventName: String, data: Int) {
    }

    override fun emitEventToRN(eventName: String, data: Boolean) {
    }

    override fun emitEventToRN(eventName: String, data: String) {
    }
}
