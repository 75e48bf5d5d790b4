package com.dalveren.foody.driver.test

import android.util.Log
import android.widget.Toast
import com.dalveren.foody.driver.widgets.ToastUtil
import app.deeplink.toJson
import app.log3.LogManager
import upload.UploadFile

/**
 * Reports a failed upload with a long toast and an info log. Every access to result is null-safe,
 * so a null result prints null for the task id and the error body.
 */
fun DriverTestActivity.uploadImageFailure(result: UploadFile?) {
    ToastUtil.showToast(this, "upload file failed. code = ${result?.taskId}", Toast.LENGTH_LONG)
    LogManager.logInfo("DriverTestActivity") {
        "upload file failed code=${result?.taskId} errorBody=${
            result?.error?.errorBody?.toJson()
        } httpError: ${Log.getStackTraceString(result?.error)}"
    }
}
