/*
 * Declares the contract through which the app initialises React, waits for bundles, opens React
 * pages, reads bundle files and sends events to the JS side. init, waitReactInitReady and
 * getReactRuntime are annotated to run on the main thread. ReactNoopImpl is the do-nothing
 * implementation.
 */
package com.dalveren.android.react.service

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.annotation.MainThread
import app.navigation2.Navigator
import com.facebook.react.ReactPackage
import com.dalveren.android.spear.SpearService
import com.dalveren.react.sdk.config.IReactInitListener
import com.dalveren.react.sdk.config.ReactInterface
import com.dalveren.react.sdk.reactmanager.ReactRuntime

@SpearService
interface IReactService {

    val bundleInfo: String

    val navigator: Navigator?

    @MainThread
    fun init(
        application: Application,
        reactInterface: ReactInterface,
        initListener: IReactInitListener?
    )

    /**
     * Suspends the calling coroutine, so it must be called from a coroutine or another suspend
     * function.
     */
    suspend fun waitMainBundleReady()

    @MainThread
    suspend fun waitReactInitReady(): Boolean

    val mainBundleVersion: Int

    val defaultReactPackages: MutableList<ReactPackage>?

    fun openDebugActivity(activity: Activity)

    fun updateToNewestVersion()

    /**
     * Only rnModuleName is required; props, flag and context default to null.
     */
    fun openRNPage(
        rnModuleName: String,
        props: String? = null,
        flag: Int? = null,
        context: Context? = null
    )

    fun readContent(appName: String, fileName: String): String?

    fun getRNContainer(path: String): String

    fun getModuleName(activity: Activity): String?

    @MainThread
    fun getReactRuntime(appName: String): ReactRuntime?

    fun getBundleVersion(appName: String): Int

    /**
     * Only Int, Boolean and String payloads have overloads, so other types must be converted by
     * the caller first.
     */
    fun emitEventToRN(eventName: String, data: Int)
    fun emitEventToRN(eventName: String, data: Boolean)
    fun emitEventToRN(eventName: String, data: String)
}
