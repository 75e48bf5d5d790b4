/*
 * Adapts LevelScrollView to tier levels. It uses five container items, draws the current level's
 * icon at full size and the others smaller, and picks placeholder icons for each level before the
 * level infos go to the parent. Page changes go through one CompositePageChangeListener. It starts
 * with a TieringPageAnimator over the item container and collects any listeners added later. Icon
 * and text sizes are read from the app context resources on first use and cached after that.
 */
package com.dalveren.foody.driver.widgets.tieringview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.debug.AppContextHolder
import com.dalveren.foody.driver.widgets.LevelScrollView
import app.level.LevelInfos
import driver.ui.tiering.CompositePageChangeListener
import driver.ui.tiering.TieringPageAnimator
import vn.foody.delivery.R

class TierScrollView(context: Context, attrs: AttributeSet?) : LevelScrollView(context, attrs) {

    /**
     * Lazy, so the resource lookup happens on first access rather than at construction.
     */
    private val iconSizeLazy = lazy {
        AppContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.level_scroll_view_icon_size)
    }

    private val levelTextHeightLazy = lazy {
        AppContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.level_scroll_view_level_text_size)
    }

    private val iconSize: Int
        get() = iconSizeLazy.value

    private val levelTextHeight: Int
        get() = levelTextHeightLazy.value

    /**
     * Created with itemContainer at construction. Listeners added through
     * addInnerPageChangeListener join this same composite.
     */
    private val innerPageListener: CompositePageChangeListener =
        CompositePageChangeListener(TieringPageAnimator(itemContainer))

    /**
     * Fixed at 5, which matches the five icons in each TieringDefaultRes array.
     */
    override val containerItemCount: Int
        get() = 5

    /**
     * currentLevel is 1-based and index is 0-based. With currentLevel 3, only index 2 gets full
     * size. With iconSize 100 px, every other icon gets (100 * 0.65f).toInt() = 65 px.
     */
    override fun onBindItemView(view: View, index: Int) {
        val iconView = view.findViewById<View>(R.id.level_icon)
        val newLayoutParam = iconView.layoutParams.apply {
            if (index == currentLevel - 1) {
                width = iconSize
                height = iconSize
            } else {
                width = (iconSize * 0.65f).toInt()
                height = (iconSize * 0.65f).toInt()
            }
        }
        iconView.layoutParams = newLayoutParam
    }

    override fun onLevelClick(targetLevel: Int) {
        super.setCurrentItem(targetLevel, true)
    }

    override val innerPageChangeListener: CompositePageChangeListener
        get() = innerPageListener

    fun addInnerPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        innerPageListener.addListener(listener)
    }

    private fun fillPlaceHolderDrawables(levelInfos: LevelInfos) {
        // Indices below curLevel get active icons. With curLevel 2, indices 0 and 1 are active and
        // the rest inactive. Entries are appended in index order, and null infos add nothing.
        levelInfos.infos?.forEachIndexed { index, _ ->
            val iconRes = TieringDefaultRes.getIconRes(
                if (index < levelInfos.curLevel) TieringDefaultRes.STATE.Active else TieringDefaultRes.STATE.Inactive,
                index
            )
            placeHolderDrawableResList.add(iconRes)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 没有子 View 时采用父类默认测量
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // 高度为 AT_MOST 时取图标与等级文字的高度之和 其余情况采用父类默认测量
        val mode = MeasureSpec.getMode(heightMeasureSpec)

        // When heightMeasureSpec is AT_MOST, the parent's limit is replaced rather than kept. With
        // a 48 px icon and 16 px text, for example, the height is measured at most 64 px.
        super.onMeasure(
            widthMeasureSpec,
            if (mode == MeasureSpec.AT_MOST) MeasureSpec.makeMeasureSpec(iconSize + levelTextHeight, mode) else heightMeasureSpec
        )
    }

    override fun setLevelInfos(levelInfos: LevelInfos?) {
        // Null is ignored entirely: no placeholders are added and the parent is not called.
        if (levelInfos == null) return
        // Placeholders are filled before the parent receives the infos.
        this.fillPlaceHolderDrawables(levelInfos)
        super.setLevelInfos(levelInfos)
    }


}
