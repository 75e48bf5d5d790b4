package com.dalveren.android.base.common

import android.content.Intent
import app.log3.LogManager

object IntentSecurityValidationUtils {

    /**
     * Reading an extra unparcels the intent's extras, so a malformed intent throws here.
     */
    fun checkIntentValid(intent: Intent?): Boolean {
        return try {
            // A null intent counts as valid.
            if (intent == null) {
                true
            } else {
                // The value is discarded. The read only forces the extras to unparcel.
                intent.getStringExtra("check_intent_key")
                true
            }
        } catch (e: Throwable) {
            LogManager.logInfo("IntentSecurityValidationUtils") {
                "checkIntentValid error:$e"
            }
            false
        }

    }
}
