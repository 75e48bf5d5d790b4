/*
 * A MeasureCallback that logs the measured image size as a warning under the given tag on success
 * and sends any failure, tagged the same way, to the global error reporter.
 */
package com.dalveren.foody.driver.ui

import app.errorreport.GlobalErrorReporter
import app.view.MeasureCallback
import app.log3.LogManager

class ImageLoadListener(private val TAG: String) : MeasureCallback {
    override fun onMeasured(left: Int, top: Int, adjWidth: Int, adjHeight: Int) {
        LogManager.logWarning(TAG) { "Load image successfully! Picture size: ${adjWidth} × $adjHeight" }
    }

    override fun onFailure(t: Throwable) {
        GlobalErrorReporter.report(t, "[$TAG] Image loads fail!")
    }

}
