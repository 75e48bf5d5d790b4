/*
 * Runs the React render step for a base activity: beforeRenderReact wraps the bundle load between
 * onBeginLoading and onEndLoading, then turns the loader's result code into a render, a render
 * plus first-load report, or an error. The hooks here only log, except onUIError, which also
 * finishes the activity. Permission requests are logged and go no further.
 */
package com.dalveren.react.activity

import app.log3.LogManager
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.dalveren.react.sdk.multi.MultiBundleLoader

abstract class FoodyBaseReactActivity : BaseRealReactActivity(),
        PermissionAwareActivity,
        MultiBundleLoader.BundleLoaderListener {
    companion object {
        const val TAG ="FoodyBaseReactActivity"
    }

    override fun beforeRenderReact() {
        onBeginLoading()
        // Without a runtime the error path runs, and onEndLoading still closes the loading bracket
        // before the early return.
        if (reactRuntime == null) {
            onUIError()
            onEndLoading()
            return
        }
        val errorCode = reactRuntime.loadMiniAppBundle()
        LogManager.logWarning(FoodyBaseReactActivity.TAG) { "loadMiniAppBundle errorCode: $errorCode" }
        // 3: render and report the first load; 2: render only; anything else is an error
        when (errorCode) {
            3 -> {
                onRender()
                onFirstLoad()
            }
            2 -> onRender()
            else -> onUIError()
        }
        onEndLoading()
    }

    override fun onBeginLoading() {
        LogManager.logWarning(FoodyBaseReactActivity.TAG) { "onBeginLoading" }
    }

    override fun onEndLoading() {
        LogManager.logWarning(FoodyBaseReactActivity.TAG) { "onEndLoading" }
    }

    override fun onFirstLoad() {
        LogManager.logWarning(FoodyBaseReactActivity.TAG) { "onFirstLoad" }
    }

    override fun onRender() {
        LogManager.logWarning(FoodyBaseReactActivity.TAG) { "onBeginLoading" }
    }

    override fun onUIError() {
        LogManager.logWarning(FoodyBaseReactActivity.TAG) { "onUIError" }
        // Because finish() runs here, any load code other than 2 or 3 closes the screen, and
        // onEndLoading is still logged afterwards.
        finish()
    }

    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        LogManager.logWarning(FoodyBaseReactActivity.TAG) { "requestPermissions is empty impl by default" }
    }

}
