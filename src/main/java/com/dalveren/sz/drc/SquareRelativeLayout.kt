package com.dalveren.sz.drc

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareRelativeLayout(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {


    // The width spec is used for both dimensions so the layout stays square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed as the height spec too, so a cell 300px wide is measured 300px
        // high.
        super.onMeasure(widthMeasureSpec,  widthMeasureSpec)
    }

}
