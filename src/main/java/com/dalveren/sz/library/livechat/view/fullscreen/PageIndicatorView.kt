/*
 * Draws a horizontal row of dots, one per page. setIndicators appends 6dp dots with 4dp margins on
 * every side. selectDot switches one dot between the white selected background and the grey
 * default.
 */
package com.dalveren.sz.library.livechat.view.fullscreen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import res.Drawables
import com.dalveren.android.foody.kit.ui.DisplayHelper

/**
 * 页码指示器
 */
class PageIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dotSize = DisplayHelper.dpToPx(context, 6)
    private val dotMargin = DisplayHelper.dpToPx(context, 4)
    private val dots = mutableListOf<View>()

    fun setIndicators(num: Int) {
        // Appends to any existing dots without clearing them. A num of 0 or less adds nothing.
        for (i in 1..num) {
            val dot: View = View(context)
            dot.setBackgroundResource(Drawables.grey_circle_bg)
            val lp = LayoutParams(dotSize, dotSize)
            lp.leftMargin = dotMargin
            lp.rightMargin = dotMargin
            lp.topMargin = dotMargin
            lp.bottomMargin = dotMargin
            addView(dot, lp)
            dots.add(dot)
        }
    }

    fun selectDot(i: Int, select: Boolean) {
        // Out-of-range indexes are ignored; with 3 dots, selectDot(3, true) does nothing.
        if (i < 0 || i >= dots.size) {
            return
        }
        val dot = dots[i]
        if (select) {
            dot.setBackgroundResource(Drawables.white_circle_bg)
        } else {
            dot.setBackgroundResource(Drawables.grey_circle_bg)
        }
    }
}
