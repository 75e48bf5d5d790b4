/*
 * Lets React Native open the camera and face recognition through a MediaModuleHelper, with each
 * call passing its Promise on to the helper. When the helper passes a result string to the
 * onActivityResult callback, the string is cached in unRecallResult. The next takePhoto or
 * getLastPhotoResult resolves with that string instead of opening the camera, then clears it. A
 * lifecycle callback on the activity that was current when the string was cached clears it once
 * that activity is destroyed.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.data.PickerConfig
import app.log3.LogManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.react.module.helper.MediaModuleHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import java.lang.ref.WeakReference

@Suppress("RedundantModalityModifier")
@XReactModule(GAImagePicker.MODULE_NAME)
class GAImagePicker(reactContext: ReactApplicationContext) : ReactBaseActivityResultModule<MediaModuleHelper>(reactContext) {

    companion object {
        const val MODULE_NAME = "GAImagePicker"
        const val DEFAULT_PREFER_HEIGHT = 1440
        const val DEFAULT_PREFER_WIDTH = 1080
    }

    /**
     * Result string the helper handed back through onActivityResult's callback; null means nothing
     * is cached.
     */
    private var unRecallResult: String? = null
    /**
     * Starts equal to MODULE_NAME; setName can replace it, and getName returns the last value set.
     */
    private var moduleName = "GAImagePicker"

    override fun getName(): String {
        return moduleName
    }

    override fun setName(name: String) {
        this.moduleName = name
    }

    /**
     * The helper is built around whatever activity is current at the moment this is called,
     * possibly null.
     */
    override fun initHelper(reactHost: IReactHost?): MediaModuleHelper {
        return MediaModuleHelper(
            currentActivity
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The lambda runs only when the helper passes a string to it; each call overwrites any
        // earlier cached value.
        helper?.onActivityResult(requestCode, resultCode, data) {
            unRecallResult = it
            currentActivity?.let { act ->
                LogManager.logWarning("GAImagePicker") { "[onActivityResult] cache un-recall result: ${act.javaClass.simpleName}" }
                // Ties the cache to this activity's lifetime: once it is destroyed, the callback
                // clears the cached string.
                MediaActivityLifecycleCallback(WeakReference(act), this).register()
            } ?: run {
                LogManager.logWarning("GAImagePicker") { "[onActivityResult] cache un-recall result" }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
    }

    @ReactMethod
    fun takePhoto(
        reactTag: Int,
        params: String,
        promise: Promise
    ) {
        // Unparsable params yield null here and fall back to a default PickerConfig, so the camera
        // still opens.
        var config = Gsons.getDefaultGson().safelyFromJsonString(
            params,
            PickerConfig::class.java
        )
        if (config == null) {
            config = PickerConfig()
        }
        // Return the cached result that was not handed back yet, otherwise open the camera
        if (unRecallResult.isNullOrBlank()) {
            LogManager.logWarning("GAImagePicker") { "[takePhoto] to cameraPage, tag=${reactTag}" }
            helper?.startCapture(config, promise)
        } else {
            LogManager.logWarning("GAImagePicker") { "[takePhoto] return unRecallResult, tag=${reactTag}" }
            promise.resolve(unRecallResult)
        }
        // Runs on both branches, so a cached result is handed out at most once. For example, with
        // a string cached, the first takePhoto resolves it and the second opens the camera.
        clearUnRecall(reactTag.toString())
    }

    @ReactMethod
    fun pickImage(
        reactTag: Int,
        params: String,
        promise: Promise
    ) {
    }

    @ReactMethod
    @Deprecated("rn never use")
    fun getLastPhotoResult(promise: Promise) {
        LogManager.logWarning("GAImagePicker") { "[getLastPhotoResult] result=${unRecallResult}" }
        // Resolves with null when nothing is cached.
        promise.resolve(unRecallResult)
        clearUnRecall("getLastPhotoResult")
    }

    @ReactMethod
    fun getFaceRecognitionResult(reactTag: Int, promise: Promise) {
        LogManager.logWarning("GAImagePicker") { "[getFaceRecognitionResult] tag=${reactTag}" }
        // The helper receives the promise and is responsible for settling it.
        helper?.faceRecognition(promise)
    }

    @ReactMethod
    fun getRecentImage(
        params: String,
        promise: Promise
    ) {
    }

    @ReactMethod
    fun registrationTakePhoto(reactTag: Int, type: Int, promise: Promise) {
        LogManager.logWarning("GAImagePicker") { "[registrationTakePhoto] tag=${reactTag} type=${type}" }
        // The type value is passed to the helper unchanged.
        helper?.launchCameraByType(type, promise)
    }

    /**
     * Holds the activity weakly so this registration does not keep it reachable after it finishes.
     */
    class MediaActivityLifecycleCallback(
        private val activityRef: WeakReference<Activity>,
        private val imagePickerModule: GAImagePicker
    ) : Application.ActivityLifecycleCallbacks {

        fun register() {
            activityRef.get()?.application?.registerActivityLifecycleCallbacks(this)
        }

        fun unregister(act: Activity) {
            act.application?.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Plain let on a nullable value gives three cases. If the watched activity is the one
            // destroyed, the cache is cleared and the callback unregisters. If the reference is
            // already cleared, the next destroyed activity of any kind does the same. Otherwise
            // the event is ignored and the callback stays registered.
            activityRef.get().let {
                if (activity == it) {
                    LogManager.logWarning("GAImagePicker") { "[onActivityDestroyed] clear un-recall, monitorActivity=${it?.javaClass?.simpleName}" }
                    imagePickerModule.clearUnRecall("onActivityDestroyed")
                    unregister(activity)
                } else if (it == null) {
                    LogManager.logWarning("GAImagePicker") { "[onActivityDestroyed] clear un-recall, monitorActivity=null" }
                    imagePickerModule.clearUnRecall("onActivityDestroyed")
                    unregister(activity)
                } else {
                    LogManager.logDebug("GAImagePicker") { "[onActivityDestroyed] ignore, currentActivity=${activity.javaClass.simpleName} monitorActivity=${it.javaClass.simpleName}" }
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /**
     * The tag is used only in the log line, which is written only when a value was actually
     * cached.
     */
    private fun clearUnRecall(tag: String) {
        unRecallResult?.let { s ->
            LogManager.logWarning("GAImagePicker") { "[clearLastPhotoResult] tag=${tag} result.length=${s.length}" }
        }
        unRecallResult = null
    }
}
