/*
 * Exposes the native BrilaDex pager to React Native under the name "TieringView". JSON from the
 * "data" prop is parsed into BrilaDexLevelInfo and handed to the view. Each page selection is sent
 * back to JS as an "onLevelChange" event carrying the selected index. The event name emitted in
 * createViewInstance must match the key registered in getExportedCustomDirectEventTypeConstants,
 * which is why both use EVENT_ON_LEVEL_CHANGE.
 */
package com.dalveren.foody.driver.react.viewmanager

import androidx.viewpager.widget.ViewPager
import app.log3.LogManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.BaseViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.react.viewmanager.node.BrilaDexNode
import com.dalveren.foody.driver.widgets.tieringview.BrilaDex
import com.dalveren.react.anotation.ReactViewManager
import briladex.BrilaDexLevelInfo

@ReactViewManager("TieringView")
class BrilaDexManager : BaseViewManager<BrilaDex, BrilaDexNode>() {

    override fun getName(): String {
        return NAME
    }

    fun setName(name: String) {
    }

    override fun createShadowNodeInstance(context: ReactApplicationContext): BrilaDexNode {
        return BrilaDexNode()
    }

    override fun getShadowNodeClass(): Class<out BrilaDexNode> {
        return BrilaDexNode::class.java
    }

    override fun createViewInstance(reactContext: ThemedReactContext): BrilaDex {
        val view = BrilaDex(reactContext)
        // Only page selection is forwarded to JS. Scroll offsets and scroll state changes are
        // ignored, so JS hears about a level only when a new page is selected, not while the user
        // drags.
        view.setOuterOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                //nothing to do
            }

            override fun onPageSelected(position: Int) {
                // The event is addressed by view.id, the React tag, so it reaches the JS component
                // that owns this view. For example, selecting the third page sends {index: 2}.
                reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                    view.id,
                    EVENT_ON_LEVEL_CHANGE,
                    Arguments.createMap().apply {
                        putInt("index", position)
                    }
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
                //nothing to do
            }

        })
        return view
    }

    /**
     * Maps the native event name to the JS prop that receives it, so a handler passed as
     * onLevelChange is called for every event emitted from onPageSelected.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        LogManager.logDebug(TAG) { "getExportedCustomDirectEventTypeConstants()" }
        return MapBuilder
            .of(
                EVENT_ON_LEVEL_CHANGE,
                MapBuilder.of("registrationName", "onLevelChange"),
            )
    }

    override fun updateExtraData(root: BrilaDex, extraData: Any?) {
        //nothing to do
    }

    @Suppress("FunctionName")
    @ReactProp(name = "data")
    fun setTierInfo(view: BrilaDex, data: String?) {
        // Parses the "data" prop as JSON into BrilaDexLevelInfo.
        val brilaDexLevelInfo = Gsons.defaultGson().safelyFromJsonStringWithType<BrilaDexLevelInfo>(
            data,
            object : TypeToken<BrilaDexLevelInfo>() {}.type
        )
        LogManager.logDebug(TAG) { "data from rn : $brilaDexLevelInfo" }
        // When parsing yields null, the method returns early and the view keeps whatever tier info
        // it already had.
        brilaDexLevelInfo ?: return
        view.setTierInfo(brilaDexLevelInfo)
    }


    companion object {
        const val NAME = "TieringView"
        const val TAG = "BrilaDexManager"
        const val EVENT_ON_LEVEL_CHANGE = "onLevelChange"
    }

}
