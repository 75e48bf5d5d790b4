/*
 * Sizes a React Native shadow node through Yoga by acting as its own measure function. The height
 * is a fixed sum of padding and dimension resources, computed once, plus a tip text height. That
 * tip height defaults to a resource dimension and can be replaced by a positive height sent as
 * local data. Each accepted change dirties the node so Yoga calls measure again.
 */
package com.dalveren.foody.driver.react.viewmanager.node

import app.debug.AppContextHolder
import app.log3.LogManager
import vn.foody.delivery.R
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode
import com.dalveren.android.foody.kit.ui.DisplayHelper
import briladex.BrilaDexTipTextHeightChangeEvent

class BrilaDexNode : LayoutShadowNode(), YogaMeasureFunction {

    /**
     * Tip text height received through the local data; 0 means the default height is used.
     */
    private var levelCount = 0

    /**
     * Computed on first access and reused for every later measure, so the context and resources
     * must be available by the first measure.
     */
    private val heightWithoutTipText by lazy { calculateHeightWithoutTipText() }

    private val defaultTipTextHeight by lazy {
        AppContextHolder.accessors.requireContext().resources.getDimension(
            R.dimen.sp_12
        )
    }

    init {
        // Registering itself as the measure function makes Yoga ask measure() for this node's
        // size.
        setMeasureFunction(this)
    }

    override fun measure(
        node: YogaNode?,
        width: Float,
        widthMode: YogaMeasureMode,
        height: Float,
        heightMode: YogaMeasureMode
    ): Long {
        // Width always passes through. EXACTLY keeps the given height, and an undefined (NaN)
        // height yields totalHeight. Otherwise the larger of the two wins: height 100 with
        // totalHeight 80 gives 100, and height 60 gives 80.
        val (computedWidth, computedHeight) = if (heightMode == YogaMeasureMode.EXACTLY) width to height
        else if (height.isNaN()) width to totalHeight
        else width to maxOf(totalHeight, height)

        LogManager.logDebug("BrilaDexNode") {
            "measure() >>> computedWidth=$computedWidth, computedHeight=$computedHeight,\nnode.childCount=${node?.childCount},\nwidth=$width,\nheight=$height,\nwidthMode=$widthMode,\nheightMode=$heightMode"
        }

        return YogaMeasureOutput.make(
            computedWidth, computedHeight
        )
    }

    override fun setLocalData(data: Any?) {
        super.setLocalData(data)
        LogManager.logDebug("BrilaDexNode") { """setLocalData() >>> $data""" }
        if (data is BrilaDexTipTextHeightChangeEvent) {
            // Zero or negative heights are ignored, keeping the last accepted height; dirty()
            // marks the node so Yoga re-measures it with the new total.
            if (data.newHeight > 0) {
                levelCount = data.newHeight
                dirty()
            }
        }
    }

    /**
     * This represents the total height of the Tier View
     */
    private val totalHeight: Float
        get() {
            // For example, levelCount 0 falls back to defaultTipTextHeight, while levelCount 30
            // adds exactly 30.
            val heightOfTipText = levelCount
                .takeIf { it > 0 }
                ?.toFloat()
                ?: defaultTipTextHeight
            return heightWithoutTipText + heightOfTipText
        }

    /**
     * This function represents the height except for the tip text
     */
    private fun calculateHeightWithoutTipText(): Float {
        val verticalPadding =
            DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), 4)
        // The padding appears 2+3+2+4 = 11 times, that is 44 dp, on top of the icon size, the
        // level text size and the sp_24 dimension.
        return verticalPadding * 2 +
                themedContext.resources.getDimensionPixelSize(R.dimen.level_scroll_view_icon_size) +
                themedContext.resources.getDimensionPixelSize(R.dimen.level_scroll_view_level_text_size) +
                verticalPadding * 3 +
                themedContext.resources.getDimension(R.dimen.sp_24) +
                verticalPadding * 2 +
                verticalPadding * 4
    }
}
