/*
 * Limits drags to ones that start on the thumb: each ACTION_DOWN is tested horizontally by
 * isTouchOnThumb and refused on a miss, while other actions reach the base class unchanged.
 */
package com.dalveren.foody.driver.widgets.slideview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import com.appsflyer.R

/**
 * SeekBar that ignores a touch unless it starts on the thumb.
 */
class CustomSeekBar : AppCompatSeekBar {
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs, R.attr.seekBarStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only x is tested. With bounds.left 0, thumbOffset 40 and paddingLeft 40, x is 0, so an
     * 80-wide thumb accepts touches from 0 to 80.
     */
    fun isTouchOnThumb(event: MotionEvent, bounds: Rect): Boolean {
        val x: Int = bounds.left - thumbOffset + paddingLeft
        val width: Int = bounds.width()
        return event.x >= x && event.x <= x + width
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Check if touch is on the thumb
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            val thumbBounds: Rect = getThumb().getBounds()
            if (!isTouchOnThumb(event, thumbBounds)) {
                // Refusing the down event means no later events of that gesture reach this view.
                return false
            }
        }
        return super.onTouchEvent(event)
    }

}
