package com.dalveren.foody.driver.test

import android.widget.Toast
import com.dalveren.foody.driver.widgets.ToastUtil
import app.log3.LogManager
import upload.UploadFile

/**
 * Reports a finished upload with a long toast and a debug log of the result's string form.
 */
fun DriverTestActivity.uploadImageSuccess(result: UploadFile) {
    ToastUtil.showToast(this, "upload file success.", Toast.LENGTH_LONG)
    LogManager.logDebug("DriverTestActivity") { "upload file success: $result" }
}
