/*
 * Handles a web view pop result for an activity. With a positive count, it finishes the activity
 * and sets a result holding the data and a count one lower. At zero or below, it stores the data
 * in this view model instead.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.log3.LogManager

class PopWebViewViewModel : ViewModel() {
    var data: String? = null

    fun onPopWebViewResult(activity: Activity, data: String?, returnCount: Int) {
        LogManager.logWarning(TAG) {
            "onPopWebViewResult() >>> activity[$activity] data[$data] returnCount[$returnCount]"
        }

        if (returnCount > 0) {
            val intent = Intent()
            if (data != null) {
                intent.putExtra("PUSH_DATA_KEY", data)
            }
            // For example, a count of 3 finishes this activity and puts 2 in the result.
            intent.putExtra("pop_web_view_count_key", returnCount - 1)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            LogManager.logWarning(TAG) {
                "onPopWebViewResult() >>> Finish activity $this, remain pop count: ${returnCount - 1}"
            }
        } else {
            this.data = data
        }
    }

    companion object {
        private const val TAG = "PopWebViewViewModel"
    }
}
