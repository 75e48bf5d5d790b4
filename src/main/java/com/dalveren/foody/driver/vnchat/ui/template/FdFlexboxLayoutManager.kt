/*
 * Lays out items in flex lines and gives every generated item flexGrow 1, so items on the same
 * line share any leftover space instead of leaving a gap.
 */
package com.dalveren.foody.driver.vnchat.ui.template

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Flexbox layout manager whose every generated layout params grows to fill the line (flexGrow 1).
 */
class FdFlexboxLayoutManager : FlexboxLayoutManager {

    constructor(context: Context, flexDirection: Int) : super(
        context,
        flexDirection
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): FlexboxLayoutManager.LayoutParams {
        // RecyclerView.LayoutParams extends MarginLayoutParams, so it is tested first; each smart
        // cast selects the constructor overload for that type.
        return when (lp) {
            is RecyclerView.LayoutParams -> FlexboxLayoutManager.LayoutParams(lp)
            is ViewGroup.MarginLayoutParams -> FlexboxLayoutManager.LayoutParams(lp)
            else -> FlexboxLayoutManager.LayoutParams(lp)
        }.apply {
            flexGrow = 1f
        }
    }

}
