/*
 * Extends LinearLayoutManager so that programmatic smooth scrolls stop with the target item
 * centred in the RecyclerView instead of merely brought into view. smoothScrollToPosition builds a
 * CenterSmoothScroller for the requested position and hands it to the built-in startSmoothScroll,
 * which relies on calculateDtToFit for the final offset.
 */
package com.dalveren.foody.driver.income.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class AutoScrollLayoutManager : LinearLayoutManager {

    constructor(
        context: Context?,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is created per call because a smooth scroller holds its own target and
        // running state.
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    // Scrolls so that the target view ends up centred in the RecyclerView
    class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns box centre minus view centre. With a box of 0 to 1000 and a view spanning
            // 100 to 200, this gives 500 - 150 = 350, so the view shifts by 350 and its centre
            // lands at 500. snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
