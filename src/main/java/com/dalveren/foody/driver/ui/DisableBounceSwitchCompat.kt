/*
 * A SwitchCompat that, while disabled, calls an optional extra listener when a touch ends, so taps
 * on a disabled switch can still be handled; all events still reach SwitchCompat.
 */
package com.dalveren.foody.driver.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat

class DisableBounceSwitchCompat @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : SwitchCompat(context, attrs) {

    /**
     * Null by default, in which case taps on a disabled switch produce no callback.
     */
    var clickListenerWhenDisabled: View.OnClickListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // a disabled switch still reports taps to this listener
        if (!isEnabled && event?.action == MotionEvent.ACTION_UP) {
            clickListenerWhenDisabled?.onClick(this)
        }
        return super.onTouchEvent(event)
    }

}
