package com.dalveren.foody.driver.user.checkinpretask.base

import android.content.Intent
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.log3.LogManager
import app.prefs.Result2

/**
 * runCheck is annotated for a worker thread, while checkPreconditions and onActivityResult are
 * annotated for the main thread.
 */
abstract class AbstractCheckInPreTask {
    abstract val TAG: String

    /**
     * Runs the check of this pre task.
     */
    @WorkerThread
    abstract suspend fun runCheck(): Result2<Boolean>

    /**
     * Check if all pre-conditions are satisfied
     *
     * @return true if all pre-condition are satisfied
     */
    @MainThread
    abstract suspend fun checkPreconditions(): Boolean

    /**
     * Handle activity results.
     *
     * @param requestCode The requestCode you provided when creating [Intent]
     * @param resultCode The resultCode you receive from onActivityResult method
     * @param data The data from [Intent] created from request code go with onActivityResult method
     */
    @MainThread
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Int

    /**
     * Logs under the subclass TAG, with the message passed inside a lambda.
     */
    fun logE(msg: String) {
        LogManager.logError(TAG) { msg }
    }

    fun logI(msg: String) {
        LogManager.logInfo(TAG) { msg }
    }
}
