/*
 * Registers ImageBoundBoxView with React Native under that name and passes its JSON config prop to
 * the view. It also exports onChanged and onError as direct events, so JavaScript handlers with
 * those names receive the view's dispatched events.
 */
package com.dalveren.react.sdk.view.boundbox

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.react.sdk.util.GsonUtil
import com.dalveren.react.sdk.view.protocol.ImageBoundBoxViewConfig

internal class ImageBoundBoxViewManager : SimpleViewManager<ImageBoundBoxView>() {

    override fun getName(): String {
        return "ImageBoundBoxView"
    }

    override fun createViewInstance(context: ThemedReactContext): ImageBoundBoxView {
        return ImageBoundBoxView(context)
    }

    @ReactProp(name = "config")
    fun setConfig(view: ImageBoundBoxView, jsonParam: String?) {
        // A null prop returns without changes. Otherwise the JSON is parsed with the shared Gson
        // instance, and fromJson throws on malformed input.
        val config = GsonUtil.GSON.fromJson(jsonParam ?: return, ImageBoundBoxViewConfig::class.java)
        view.notifyDataChanged(config)

    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        return MapBuilder.builder<String, Any>()
            .put("onChanged", MapBuilder.of("registrationName", "onChanged"))
            .put("onError", MapBuilder.of("registrationName", "onError"))
            .build()
    }
}
