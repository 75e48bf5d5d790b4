/*
 * Decides whether uploads should go over HTTP first, and sends bare analytics events for the
 * experiment. The decision needs both a cached remote-config flag and a local app-config toggle.
 * It is computed on the first read of isUploadHttpFirst and then kept for the life of this object.
 */
package com.dalveren.foody.driver.abtest.firebase

import androidx.core.os.bundleOf
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.log3.LogManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.foody.driver.abtest.firebase.config.FirebaseConfigManager

object  UploadStrategyABTest {
    private const val LOG_TAG = "ABT#UploadStrategy"

    private val uploadHttpFirstLazy = lazy {
        // Firebase
      val uploadHttpFirstFromFirebase = FirebaseConfigManager.uploadHttpFirst

      // App config toggle
        val uploadHttpFirstFromAppConfig = ConfigManagerHolder.getAppConfigManager().getAppGlobalConfig().uploadHttpFirst

      LogManager.logDebug(LOG_TAG) {
            "[uploadHttpFirst] acme=$uploadHttpFirstFromAppConfig firebase=$uploadHttpFirstFromFirebase"
        }

        // Both must agree: firebase=true with app config false gives false.
        uploadHttpFirstFromFirebase && uploadHttpFirstFromAppConfig
    }

    val isUploadHttpFirst: Boolean
        get() {
            return uploadHttpFirstLazy.value
        }

    fun reportEvent(event: String) {
        LogManager.logDebug(LOG_TAG) {
            "[report] $event"
        }
      // The event is sent with an empty parameter bundle, using the context that AppContextHolder
      // supplies.
      FirebaseAnalytics.getInstance(AppContextHolder.requireContext()).logEvent(event, bundleOf())
    }
}
