/*
 * Resizes the level icon inside each scrolled tiering item. The item at the center index shrinks
 * from full icon size toward 0.65 of it as offsetRatio grows, the next item grows from 0.65 back
 * to full, and every other item stays at 0.65.
 */
package com.dalveren.foody.driver.widgets.tieringview.listener.sub

import android.view.View
import app.debug.AppContextHolder
import driver.ui.tiering.TieringItemListener
import vn.foody.delivery.R

class IconAnimator : TieringItemListener() {

    private val iconSize by lazy {
        AppContextHolder.getContext().resources.getDimension(R.dimen.level_scroll_view_icon_size)
    }

    override fun onItemScrolled(itemView: View, index: Int, center: Int, offsetRatio: Float) {
        applyIconScale(itemView, index, center, offsetRatio)
    }

    private fun applyIconScale(
        view: View,
        index: Int,
        center: Int,
        offsetRatio: Float,
    ) {
        val animator = 0.65f

        // 根据中心位置和偏移比例计算缩放
        val scale = when (index) {
            // With offsetRatio 0.5, the center item gets 1 - 0.35 × 0.5 = 0.825 and the next item
            // gets 0.65 + 0.175 = 0.825, so the two sizes meet halfway.
            center -> 1f - (1f - animator) * offsetRatio  // 中心 item
            center + 1 -> animator + (1f - animator) * offsetRatio
            else -> animator
        }

        if (scale.isInfinite() || scale.isNaN()) {
            return
        }

        // 直接通过findViewById获取图标视图
        view.findViewById<View>(R.id.level_icon)?.let {
            val lp = it.layoutParams
            val newWidth = (iconSize * scale).toInt()
            val newHeight = (iconSize * scale).toInt()

            // Layout is requested only when the rounded pixel size actually changes, not on every
            // scroll callback.
            if (lp.width != newWidth || lp.height != newHeight) {
                lp.width = newWidth
                lp.height = newHeight
                it.layoutParams = lp
                it.requestLayout()
            }
        }
    }
}
