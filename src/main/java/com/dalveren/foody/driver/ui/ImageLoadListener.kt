package com.dalveren.foody.driver.ui

import app.errorreport.GlobalErrorReporter
import app.view.MeasureCallback
import app.log3.LogManager

class ImageLoadListener(private val TAG: String) : MeasureCallback {
    override fun onLoaded(left: Int, top: Int, adjWidth: Int, adjHeight: Int) {
        LogManager.logWarning(TAG) { "Load image successfully! Picture size: ${adjWidth} × $adjHeight" }
    }

    override fun onFailure(t: Throwable?) {
        // A null cause is replaced by a new empty Throwable, so every failure is still reported.
        GlobalErrorReporter.report(t ?: Throwable(), "[$TAG] Image loads fail!")
    }

}
