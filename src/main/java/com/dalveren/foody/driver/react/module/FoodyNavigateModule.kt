/*
 * A React Native bridge module that lets JavaScript open pages, open web pages, and pop the
 * current activity with or without a result. `pushAppRL`, `pushAppRLWithData` and `pushForResult`
 * turn a navigate path and JSON data into a `NavigateParams`, which `navigation` then launches.
 * `navigation` builds a React Native container route when the platform is 1 and an activity route
 * otherwise, applies any push flags, and starts the route from the current activity.
 * `pushForResult` stores its promise with the helper object's `storePromise` and passes the
 * returned request code along. `onActivityResult` first offers each result to that same helper and
 * only falls through to the superclass when the helper does not claim it.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.optString
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.react.service.ReactUtils
import com.dalveren.android.react.service.data.PushExtraData
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.foody.driver.react.module.navigator.FoodyNavigateHelper
import com.dalveren.foody.driver.react.module.protocol.NavigatePath
import com.dalveren.foody.driver.react.router.WebNavigateMessage
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.sdk.bridge.modules.ui.navigate.NavigateHelper
import com.dalveren.react.sdk.bridge.modules.ui.navigate.NavigateModule
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.deeplink.parseJsonElement
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonObject
import app.services.SpearServiceLoader

@XReactModule("GANavigator")
class FoodyNavigateModule(reactContext: ReactApplicationContext) :
    NavigateModule(reactContext, FoodyNavigateHelper.fetchNavigator()) {

    companion object {
        const val MODULE_NAME = "GANavigator"
        const val TAG = "NavigateModule"
    }

    /**
     * Starts as the annotation's name. `setName` replaces it, and `getName` reports whatever was
     * set last.
     */
    private var moduleName: String = "GANavigator"

    /**
     * Resolved on first use. When no service is registered this is null, and `navigation` returns
     * without doing anything.
     */
    private val mReactService: IReactService? by fastLazy {
        SpearServiceLoader.getService(IReactService::class.java)
    }

    private val mHelper: NavigateHelper by fastLazy {
        NavigateHelper(FoodyNavigateHelper.fetchNavigator())
    }

    /**
     * Unlike the lazy fields, this is looked up when the module is constructed. A null value also
     * makes `navigation` a no-op.
     */
    private val mRouterService =
            SpearServiceLoader.getService(IRouterService::class.java)

    //region 支持自定义 moduleName
    override fun getName(): String = moduleName

    override fun setName(name: String) {
        moduleName = name
    }
    //endregion

    override fun getHelper(): NavigateHelper {
        return mHelper
    }

    @ReactMethod
    override fun jump(reactTag: Int, data: String?) {
        super.jump(reactTag, data)
    }

    @ReactMethod
    override fun navigateAppRL(reactTag: Int, appRL: String?, pushExtra: String?) {
        // The immediate main dispatcher runs the block inline when the call already arrives on the
        // main thread and posts it otherwise. The redirect happens only when `isMatchingReactTag`
        // accepts the tag.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            if (isMatchingReactTag(reactTag)) {
                FoodyNavigateHelper.redirectWithNavigator(
                    currentActivity, appRL, pushExtra
                )
            }
        }
    }

    @ReactMethod
    fun navigateWeb(reactTag: Int, data: String?) {
        UiThreadUtil.runOnUiThread {
            if (isMatchingReactTag(reactTag)) {
                // JSON that fails to parse ends the call silently, so nothing is opened and
                // nothing is finished.
                val message =
                    Gsons.gson.safelyFromJsonString(
                        data,
                        WebNavigateMessage::class.java,
                    ) ?: return@runOnUiThread
                // The raw `data` string is passed through as the push-extra argument, together
                // with the parsed url.
                helper?.navigateAppRL(currentActivity, message.url, data)
                // After launching the target, `popSelf` closes the calling activity with its
                // transition animation suppressed.
                if (message.popSelf()) {
                    currentActivity?.overridePendingTransition(0, 0)
                    currentActivity?.finish()
                }
            }
        }
    }

    /**
     * New intents are ignored, and the superclass handling is not called.
     */
    override fun onNewIntent(intent: Intent?) {

    }

    override fun onActivityResult(
        activity: Activity?, requestCode: Int,
        resultCode: Int, data: Intent?,
    ) {
        LogManager.logWarning(TAG) { "onActivityResult $requestCode, $resultCode" }
        // A true return means the module-level helper has handled this result, so the superclass
        // is skipped.
        if (com.dalveren.foody.driver.react.module.helper.NavigateHelper
                .onActivityResult(requestCode, resultCode, data)
        ) {
            return
        }
        // In the foreground, superclass exceptions propagate. In the background they are caught,
        // logged and reported instead.
        if (AppContextHolder.isForeground) {
            super.onActivityResult(activity, requestCode, resultCode, data)
        } else {
            try {
                super.onActivityResult(activity, requestCode, resultCode, data)
            } catch (e: Exception) {
                LogManager.logInfo(TAG) { "onActivityResult error. ${e.message}" }
                GlobalErrorReporter.report(e)
            }
        }
    }

    @ReactMethod
    override fun pop(reactTag: Int, props: String?) {
        super.pop(reactTag, props)
    }

    @ReactMethod
    fun popWithResult(
        reactTag: Int,
        resultCode: Int,
        data: String?,
        disableTransition: Boolean,
    ) {
        LogManager.logDebug(TAG) {
            "popWithResult() >>> resultCode[$resultCode] data:$data, disableTransition: $disableTransition"
        }
        // With no current activity nothing happens. Otherwise `data` travels back under the
        // `PushForResultPlugin_Response` extra.
        currentActivity?.let {
            val resultIntent = Intent().apply {
                putExtra("PushForResultPlugin_Response", data)
            }
            it.setResult(resultCode, resultIntent)
            it.finish()
            // The transition is overridden after `finish` so that the exit animation is
            // suppressed.
            if (disableTransition) {
                it.overridePendingTransition(0, 0)
            }
        }
    }

    @ReactMethod
    override fun push(reactTag: Int, bundleName: String?, moduleName: String?, type: Int, data: String?) {
        super.push(reactTag, bundleName, moduleName, type, data)
    }

    @ReactMethod
    override fun pushAppRL(reactTag: Int, navigatePath: String, pushExtra: String) {
        // The params parsed from the path are used as they are, with no `propsString` added and no
        // request code.
        val navigate = NavigatePath(navigatePath)
        navigation(
            NavigateParams(
                navigate.path,
                navigate.params,
                pushExtra,
                navigate.navigateType
            )
        )
    }

    @ReactMethod
    fun pushAppRLWithData(
        reactTag: Int,
        navigatePath: String,
        navigateData: String,
        pushExtra: String,
    ) {
        val navigate = NavigatePath(navigatePath)
        // For platform 1, `propsString` is the JSON text of the data before that field is added.
        // For example, `{"a":1}` becomes `{"a":1,"propsString":"{\"a\":1}"}`. Unparsable data
        // becomes an empty object without `propsString`.
        var paramsNew = navigateData.parseJsonElement()
        if (navigate.navigateType == 1 && paramsNew != null) {
            paramsNew.addProperty("propsString", paramsNew.toString())
        }
        if (paramsNew == null) {
            paramsNew = JsonObject()
        }
        navigation(
            NavigateParams(
                navigate.path,
                paramsNew,
                pushExtra,
                navigate.navigateType
            )
        )
    }

    @ReactMethod
    fun pushForResult(
        reactTag: Int,
        navigatePath: String,
        navigateData: String,
        pushExtra: String,
        promise: Promise,
    ) {
        val navigate = NavigatePath(navigatePath)
        // Unlike `pushAppRLWithData`, `propsString` is added even to the fallback object. For
        // example, `{}` becomes `{"propsString":"{}"}`.
        var paramsNew = navigateData.parseJsonElement() ?: JsonObject()
        if (1 == navigate.navigateType) {
            paramsNew.addProperty("propsString", paramsNew.toString())
        }
        // The returned code is what `onActivityResult` later hands back to the helper, which lets
        // it match the result to this promise.
        val requestCode =
            com.dalveren.foody.driver.react.module.helper.NavigateHelper
                .storePromise(promise)
        LogManager.logDebug(TAG) {
            "pushForResult() >>> navigate with req.code[$requestCode] promise:$promise"
        }

        navigation(
            NavigateParams(
                navigate.path,
                paramsNew,
                pushExtra,
                navigate.navigateType,
                requestCode
            )
        )
    }

    /**
     * `activityPath` is used only when `platform` is not 1. `paramsInJsonObject` is changed in
     * place by `navigation`. A null `requestCode` means a plain launch rather than a launch for a
     * result.
     */
    data class NavigateParams(
        val activityPath: String,

        val paramsInJsonObject: JsonObject,

        val pushExtra: String,

        val platform: Int,

        val requestCode: Int? = null,
    )

    /**
     * The method returns quietly when either service is missing, when the builder is null, or when
     * there is no current activity. In none of these cases is the caller told.
     */
    private fun navigation(params: NavigateParams) {
        val routerService = mRouterService ?: return
        val reactService = mReactService ?: return
        // platform 1 opens the page in a React Native container
        val builder = if (1 == params.platform) {
            // `moduleName` selects the container. The existing `propsString` gets a
            // `navStartTimestamp` appended, and the whole object is then serialized under
            // `PUSH_DATA_KEY`.
            val moduleName = params.paramsInJsonObject.optString("moduleName")
            val container = reactService.getRNContainer(moduleName)
            val builder = routerService.build(container)
            var propsString = params.paramsInJsonObject.optString("propsString")
            propsString = ReactUtils.tryAppendParameter(
                propsString,
                "navStartTimestamp",
                System.currentTimeMillis().toString()
            )
            // This writes back into the caller's `NavigateParams` object, so the added timestamp
            // is visible to it afterwards.
            params.paramsInJsonObject.addProperty("propsString", propsString)

            val paramsString = params.paramsInJsonObject.toString()
            builder?.putString("PUSH_DATA_KEY", paramsString)
            builder
        } else {
            // Any other platform routes by the activity path and applies the JSON object as the
            // route's config.
            val builder = routerService.build(params.activityPath)
            builder?.withConfig(params.paramsInJsonObject)
            builder
        } ?: return

        val other = Gsons.gson.safelyFromJsonStringWithType<PushExtraData>(
            params.pushExtra,
            PushExtraDataType().type,
        )
        /**
         * A pushFlags of -1 leaves the flags unset, as does a pushExtra that fails to
         * parse.
         */
        if (other != null && other.pushFlags != -1) {
            builder.withFlags(other.pushFlags)
        }

        /**
         * When `requestCode` is present the route is started for a result, so its outcome comes
         * back through `onActivityResult`.
         */
        val activity = currentActivity
        if (activity != null) {
            if (params.requestCode != null) {
                builder.startForResult(activity, params.requestCode)
            } else {
                builder.launch(activity)
            }
        }
    }
}
