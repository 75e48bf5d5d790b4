package com.dalveren.foody.driver.benefit.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.android.foody.kit.ui.DisplayHelper

/** The category filter grid: 4dp around each category chip. */
object BenefitCategoryFilterDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = DisplayHelper.dpToPx(view.context, 4)
        outRect.set(gap, gap, gap, gap)
    }
}
