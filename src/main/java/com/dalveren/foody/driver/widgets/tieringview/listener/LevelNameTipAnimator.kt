/*
 * Renders the selected tier level's name, number and tip into the BrilaDex layout. It does this on
 * page selection and whenever tierInfo is replaced. After setting the tip, it measures the tip's
 * height at screen width minus side padding, counting no more than two lines. If the view sits in
 * a React Native context, it reports that height to UIManagerModule. Scroll and scroll-state
 * callbacks do nothing.
 */
package com.dalveren.foody.driver.widgets.tieringview.listener

import android.content.Context
import android.content.ContextWrapper
import android.text.Layout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.debug.AppContextHolder
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.foody.driver.widgets.tieringview.BrilaDex
import app.databinding3.LayoutBrilaDexBinding
import app.log3.LogManager.logDebug
import driver.chart.TextLayoutMeasurer
import briladex.TierItemInfo
import briladex.BrilaDexLevelInfo
import briladex.BrilaDexTipTextHeightChangeEvent
import vn.foody.delivery.R

class LevelNameTipAnimator(val brilaDex: BrilaDex, private val binding: LayoutBrilaDexBinding) :
    ViewPager.OnPageChangeListener {

    /**
     * Renders the pager's current item right away. If currentItem is past the end of items,
     * nothing is rendered and the old text stays.
     */
    var tierInfo = BrilaDexLevelInfo()
        set(value) {
            field = value
            val currentItem = binding.levelScrollView.currentItem
            val item = field.items.getOrNull(currentItem) ?: return
            renderLevel(item)
        }

    /**
     * Computed once. For example, a 1080 px screen with sp_12 resolving to 36 px gives 1080 - 72 =
     * 1008. getDimension is truncated by toInt.
     */
    private val tipTextMaxWidthLazy = lazy {
        val tipTextHorizontalPadding =
            AppContextHolder.getContext().resources.getDimension(R.dimen.sp_12).toInt()
        DisplayHelper
            .getScreenWidth(binding.root.context) - 2 * tipTextHorizontalPadding
    }

    private val parenthesesFormatLazy = lazy {
        AppContextHolder.getContext().getString(R.string.parentheses_format)
    }

    private val parenthesesFormat
        get() = parenthesesFormatLazy.value

    private val tipTextMaxWidth: Int
        get() = tipTextMaxWidthLazy.value


    /**
     * Lays the text out at tipTextMaxWidth rather than the TextView's own width. Returns 0 if the
     * view has no paint.
     */
    private fun measureTextHeight(view: TextView, text: CharSequence): Int {
        val paint = view.paint ?: return 0

        val layout: Layout = TextLayoutMeasurer.createLayoutWithWidth(
            text,
            paint,
            tipTextMaxWidth,
            Layout.Alignment.ALIGN_NORMAL
        )

        if (layout.lineCount <= 2) {
            // For one or two lines, the full layout height is used.
            return layout.height
        }

        // 最多按两行计算高度
        return layout.getLineTop(2) - layout.getLineTop(0)
    }


    private fun renderLevelName(item: TierItemInfo) {
        binding.levelNameText.text = item.levelName
        // String.format uses the default locale to insert the level into the parentheses format
        // resource.
        binding.levelNoText.text = String.format(parenthesesFormat, item.level)
    }

    private fun renderLevelTip(item: TierItemInfo) {
        binding.levelTipText.text = item.tip

        // 沿 ContextWrapper 向上查找 ReactContext 以获取 UIManagerModule
        var current: Context = binding.root.context
        // Stops at the first ReactContext or at the first context that is not a wrapper. If no
        // ReactContext is found, the function returns after the tip text is already set, without
        // reporting a height.
        while (current !is ReactContext && current is ContextWrapper) {
            current = current.baseContext
        }
        val uiManagerModule =
            (current as? ReactContext)
                ?.getNativeModule(UIManagerModule::class.java) ?: return

        // Measured with the tip text and the levelTipText paint, so the result follows that view's
        // text size.
        val heightInPx = measureTextHeight(binding.levelTipText, item.tip)
        logDebug("LevelNameTipAnimator") { "newHeight=$heightInPx" }
        // The height is sent as local data for brilaDex's id, so React Native layout can resize
        // the view to fit the tip.
        uiManagerModule.setViewLocalData(
            brilaDex.id,
            BrilaDexTipTextHeightChangeEvent(heightInPx)
        )
    }

    private fun renderLevel(item: TierItemInfo) {
        renderLevelName(item)
        renderLevelTip(item)
    }

    override fun onPageSelected(position: Int) {
        // Positions outside tierInfo.items are ignored, and the displayed level stays unchanged.
        val item = tierInfo.items.getOrNull(position) ?: return

        renderLevel(item)
    }

    /**
     * No-op; rendering happens only when a page is selected.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
