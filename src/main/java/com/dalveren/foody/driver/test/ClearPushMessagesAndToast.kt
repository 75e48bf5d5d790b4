/*
 * Deletes the current user's stored push messages, then shows a "success" toast on the main
 * thread.
 */
package com.dalveren.foody.driver.test

import androidx.lifecycle.switchToMainThread
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.widgets.ToastUtil

internal suspend fun DriverTestActivity.clearPushMessagesAndToast() {
    // When currentUserDB is null nothing is deleted, but the toast still appears.
    DB.currentUserDB?.pushMessageDao()?.deleteAll()
    switchToMainThread {
        ToastUtil.showToast(
            this@clearPushMessagesAndToast,
            "success",
            0
        )
    }
}
