/*
 * Opens a React Native page from a "reactNative" app redirect. `redirect` rebuilds the props from
 * the original path and reads the module name and flags from the parsed parameters, then hands off
 * to `gotoReactNativeActivity`. Only the feature name and props string reach `openRNPage`; the
 * other arguments appear only in the debug log.
 */
package com.dalveren.foody.driver.react.module.navigator

import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.react.service.IReactService
import app.log3.LogManager
import app.services.SpearServiceLoader

class RedirectReactNativeActivity :
    FoodyNavigateHelper.AppRedirect {

    override fun redirect(params: HashMap<String, String>) {
        val originalQuery = params["ORIGINAL_QUERY"] ?: return
        val queryName = "reactNative"
        // For "reactNative?module=X&k=1", the first match is at 0, so the props become
        // "?module=X&k=1", the raw query with its leading '?'.
        val queryIndex = originalQuery.indexOf(queryName)
        // everything after the action name is passed on as props
        val propsString = originalQuery.substring(queryIndex + queryName.length)
        val navigationType = params["navigationType"]?.safelyToInt() ?: 0
        val needForwardResult = try{
            // This is true only for the text "true" in any case; a missing value gives false.
            params["__need_forward_result__"].toBoolean()
        }catch (e: Exception){
            LogManager.logInfo(TAG) { e.message.toString() }
            false
        }
        gotoReactNativeActivity(
            params["module"],
            navigationType,
            propsString,
            "web",
            0,
            needForwardResult
        )
    }

    fun gotoReactNativeActivity(
        featureName: String?,
        navigationType: Int,
        propsString: String,
        propsEvent: String,
        indicator: Int,
        needForwardResult: Boolean
    ) {
        // Without a "module" query parameter no page is opened.
        if (featureName == null) {
            LogManager.logInfo(TAG) { "gotoReactNativeActivity featureName is null" }
            return
        }
        LogManager.logDebug(TAG) { "gotoReactNativeActivity $featureName $navigationType $propsString  $propsEvent $indicator $needForwardResult" }
        // If the service cannot be loaded, the call is skipped with no log.
        SpearServiceLoader.getService(IReactService::class.java)
            ?.let { service ->
                service.openRNPage(featureName, propsString)
            }
    }

    private companion object {
        private const val TAG = "RedirectReactNativeActivity"
    }
}
