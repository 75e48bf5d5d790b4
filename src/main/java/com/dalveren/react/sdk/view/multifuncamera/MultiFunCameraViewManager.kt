/*
 * Bridges a camera view to React Native. JS sets the activeConfig prop as a JSON string, which is
 * parsed to pick one of four camera modes. JS also sends commands by name, which are mapped to ids
 * and routed to the view according to its current state. Each created view registers its lifecycle
 * handler with the React context and shows a toast on camera errors, and dropping the view
 * unregisters that same handler. Result and error events are exported so JS can receive them
 * through the onResult and onError props.
 */
package com.dalveren.react.sdk.view.multifuncamera

import android.widget.Toast
import app.camera.capture.ScanCodeController as UsageTracker
import app.camera.capture.TakePhotoController as PageEditView
import com.otaliastudios.cameraview.CameraListener
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.otaliastudios.cameraview.CameraException
import com.dalveren.react.sdk.util.GsonUtil
import com.dalveren.react.sdk.view.multifuncamera.event.ErrorEvent
import com.dalveren.react.sdk.view.multifuncamera.event.ResultEvent
import com.dalveren.react.sdk.view.protocol.LivenessCheckRequestConfig
import com.dalveren.react.sdk.view.protocol.MultiFunCameraRequest
import com.dalveren.react.sdk.view.protocol.ScanningRequestConfig
import com.dalveren.react.sdk.view.protocol.TakePhotoRequestConfig

class MultiFunCameraViewManager : SimpleViewManager<MultiFunCameraView>() {
    override fun getName(): String = "CameraView"

    @ReactProp(name = "activeConfig")
    fun setActiveMode(cameraView: MultiFunCameraView, jsonParam: String?) {
        // Any parse failure, including a null or malformed JSON string, is caught and only logged,
        // so the view keeps its previous mode.
        try {
            val request = GsonUtil.GSON.fromJson(jsonParam, MultiFunCameraRequest::class.java)
            // The outer JSON carries the mode number and a nested config, which is parsed again
            // into the type that mode needs; modes 1 and 2 share ScanningRequestConfig. A mode
            // outside 0 to 3 matches no branch and changes nothing.
            when (request.mode) {
                0 -> {
                    val config = GsonUtil.GSON.fromJson(request.config, TakePhotoRequestConfig::class.java)
                    cameraView.switchToTakePhotoMode(config)
                }
                1 -> {
                    val config = GsonUtil.GSON.fromJson(request.config, ScanningRequestConfig::class.java)
                    cameraView.switchToScanQRCodeMode(config)
                }
                2 -> {
                    val config = GsonUtil.GSON.fromJson(request.config, ScanningRequestConfig::class.java)
                    cameraView.switchToScanBarCodeMode(config)
                }
                3 -> {
                    val config = GsonUtil.GSON.fromJson(request.config, LivenessCheckRequestConfig::class.java)
                    cameraView.switchToLivenessCheckMode(config)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactProp(name = "supportedModes")
    fun setSupportedModes(parent: MultiFunCameraView, readableArray: ReadableArray) {

    }

    override fun createViewInstance(reactContext: ThemedReactContext): MultiFunCameraView {
        MultiFunCameraView(reactContext).apply {
            // Registered here and removed in onDropViewInstance, so each view's handler gets host
            // lifecycle events only while the view exists.
            reactContext.addLifecycleEventListener(activityLifecycleHandler)
            addCameraListener(object : CameraListener() {
                override fun onCameraError(exception: CameraException) {
                    Toast.makeText(
                        reactContext,
                        "Camera error, reason: ${exception.reason}",
                        Toast.LENGTH_LONG,
                    ).show()
                }
            })

            return this
        }
    }

    override fun onDropViewInstance(view: MultiFunCameraView) {
        super.onDropViewInstance(view)
        view.activityLifecycleHandler.let {
            view.reactContext.removeLifecycleEventListener(it)
            it.onDropViewInstance()
        }
    }

    override fun receiveCommand(cameraView: MultiFunCameraView, commandId: Int, args: ReadableArray?) {
        // Without camera permission every command is dropped silently.
        if (cameraView.notGrantedPermission()) {
            return
        }
        // Ids come from getCommandsMap. For example, JS calling startScanning sends 21, which
        // calls takeAction only when the view's state is UsageTracker and otherwise does nothing.
        when (commandId) {
            20 -> if (cameraView.state is PageEditView) {
                cameraView.takeAction()
            }
            21 -> if (cameraView.state is UsageTracker) {
                cameraView.takeAction()
            }
            22 -> if (cameraView.state is UsageTracker) {
                cameraView.cancelAction()
            }
        }
    }

    override fun getCommandsMap(): MutableMap<String, Int> {
        return mutableMapOf(
            "takePhoto" to 20,
            "startScanning" to 21,
            "stopScanning" to 22,
        )
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        // Each event's registrationName equals its event name, so JS listens through props named
        // onResult and onError.
        return MapBuilder.builder<String, Any>()
            .put(ResultEvent.EVENT_ON_RESULT, MapBuilder.of("registrationName", ResultEvent.EVENT_ON_RESULT))
            .put(ErrorEvent.EVENT_ON_ERROR, MapBuilder.of("registrationName", ErrorEvent.EVENT_ON_ERROR))
            .build()
    }
}
