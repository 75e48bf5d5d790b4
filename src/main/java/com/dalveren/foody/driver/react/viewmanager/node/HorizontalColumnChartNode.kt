/*
 * Sizes a leaf shadow node from a column height delivered as JSON local data, serving as its own
 * Yoga measure function. setLocalData records the new height and a flag telling whether it
 * changed. A change dirties the node so measure returns the new height. onCollectExtraUpdates
 * reads the flag to decide whether to queue a layout update itself.
 */
package com.dalveren.foody.driver.react.viewmanager.node

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.UIViewOperationQueue
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode
import com.dalveren.android.base.common.gson.optInt
import app.log3.LogManager
import com.google.gson.JsonObject

class HorizontalColumnChartNode(reactContext: ReactContext? = null) : LayoutShadowNode(), YogaMeasureFunction {

    var heightChanged = false
    /**
     * Stays -1 until local data supplies a height, and measure returns it unchanged.
     */
    var columnHeight = -1

    init {
        setMeasureFunction(this)
    }

    /**
     * Keeps the given width; the height is the column height taken from the local data.
     */
    override fun measure(
            node: YogaNode?, width: Float, widthMode: YogaMeasureMode?, height: Float,
            heightMode: YogaMeasureMode?
    ): Long {
        return YogaMeasureOutput.make(
                width.toInt(),
                columnHeight
        )
    }

    override fun onCollectExtraUpdates(uiViewOperationQueue: UIViewOperationQueue?) {
        super.onCollectExtraUpdates(uiViewOperationQueue)
        // When the height just changed, no extra layout update is queued. Otherwise, if there is a
        // parent, the node's current screen position and size are queued under the parent's tag.
        if(heightChanged) {
            return
        } else {
            this.parent?.let {
                val viewTag = getReactTag()
                val rootTag = it.getReactTag()
                uiViewOperationQueue?.enqueueUpdateLayout(
                        rootTag, viewTag, screenX, screenY, screenWidth, screenHeight
                )
            }

        }
    }

    override fun setLocalData(data: Any?) {
        super.setLocalData(data)

        data ?: return

        try {
            // Data that is not a JsonObject skips everything below, leaving the height and flag
            // untouched.
            val localData = data as? JsonObject
            localData?.also {
                // A missing key yields -1, which counts as a change against any stored height
                // other than -1.
                val newHeight = it.optInt("column_height_key", -1)
                if(newHeight != columnHeight) {
                    columnHeight = newHeight
                    heightChanged = true
                    dirty()
                } else {
                    heightChanged = false
                }
                // Runs whether or not the height changed.
                markUpdated()
            }
        } catch (ex: Exception) {
            LogManager.logInfo("HorizontalColumnChartNode") { ex.message.toString() }
        }
    }

    override fun isVirtualAnchor() = true
    /**
     * Its children are not laid out by Yoga; its size comes only from measure().
     */
    override fun isYogaLeafNode() = true
}
