package com.dalveren.foody.driver.benefit.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.android.foody.kit.ui.DisplayHelper

/** The order list: 8dp between orders, none above the first. */
object BenefitOrderListDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = DisplayHelper.dpToPx(view.context, 8)
        }
    }
}
