package com.dalveren.foody.driver.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat

/**
 * Routes clicks and touch-ups on a [SwitchCompat] to [onClick] while the switch is enabled,
 * and to [onDisabled] otherwise. Touch events are always consumed.
 */
class SwitchCompatCompoundListener(
    private val switcher: SwitchCompat,
    private val onClick: () -> Unit,
    private val onDisabled: () -> Unit = {}
) : View.OnClickListener,
    View.OnTouchListener {

    // Enabled state is read at dispatch time, not at construction.
    private fun dispatchClick() {
        if (switcher.isEnabled) {
            onClick.invoke()
        } else {
            onDisabled()
        }
    }

    override fun onClick(v: View?) {
        dispatchClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_UP dispatches, so one tap gives one call.
        if (event?.action == MotionEvent.ACTION_UP) {
            dispatchClick()
        }
        // Returning true consumes every touch, so the switch never toggles itself and its own
        // click handling never runs; state changes come only from these callbacks.
        return true
    }
}
