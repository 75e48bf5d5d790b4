/*
 * Dialog base class that catches any Throwable thrown while a touch event is dispatched, logs its
 * message under the "FdDialog" tag and reports the event as not handled.
 */
package com.dalveren.foody.driver.widgets

import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import log.info

open class FdDialog(context: Context): Dialog(context) {
    private val tag = "FdDialog"
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Throwable) {
            info(tag) { "dispatchTouchEvent: ${e.message}" }
            false
        }
    }
}
