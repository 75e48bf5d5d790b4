/*
 * Receives image load results from the image service; measured sizes are ignored, and any failure
 * is passed to GlobalErrorReporter.
 */
package com.dalveren.foody.driver.gallery

import app.errorreport.GlobalErrorReporter
import app.view.MeasureCallback

class ImageLoadCallback : MeasureCallback {
    override fun onMeasured(
        width: Int,
        height: Int,
        originalWidth: Int,
        originalHeight: Int
    ) {

    }

    override fun onFailure(exception: Throwable) {
        exception?.let {
            GlobalErrorReporter.report(it)
        }
    }
}
