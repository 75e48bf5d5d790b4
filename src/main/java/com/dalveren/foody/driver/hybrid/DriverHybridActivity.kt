/*
 * Hosts a hybrid web page at the "/main/hybrid" route and reacts to results from activities it
 * started. Only RESULT_OK results are handled. The bank app request code opens the React Native
 * wallet page with FLAG_ACTIVITY_CLEAR_TOP, and the pop web view request code passes the returned
 * string and count to PopWebViewViewModel. popWebViewData lives in that view model, and
 * EventEmitterModule reads it on resume to send to the web page. Every lifecycle override wraps
 * its super call between begin and end calls on ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.hybrid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.hybrid2.PopWebViewListener
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.hybrid.HybridActivity
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.hybrid.bridge.PopWebViewViewModel

@Route(path = "/main/hybrid")
open class DriverHybridActivity : HybridActivity(), PopWebViewListener {

  /**
   * Obtained through viewModels(), so it is scoped to this activity and kept across configuration
   * changes.
   */
  private val popWebViewViewModel: PopWebViewViewModel by viewModels()
  var popWebViewData: String?
    get() = popWebViewViewModel.data
    set(value) {
      popWebViewViewModel.apply { data = value }
    }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled or failed results are dropped for both request codes, so nothing is logged or
    // forwarded for them.
    if (resultCode != Activity.RESULT_OK) {
      return
    }
    when (requestCode) {
      BANK_APP_REQUEST_CODE -> {
        LogManager.logWarning(TAG) { "back from BBL app, redirect to wallet page. " }
        SpearServiceLoader.getService(IReactService::class.java).let {
          it?.openRNPage(
            "@shopee-rn/main/WALLET",
            flag = Intent.FLAG_ACTIVITY_CLEAR_TOP,
            context = this
          )
        }
      }

      POP_WEB_VIEW_REQUEST_CODE -> {
        LogManager.logWarning(TAG) { "Return from previous web view activity" }
        // A null Intent skips the callback entirely. A missing count extra defaults to 0 and a
        // missing data extra arrives as null.
        data?.run {
          this@DriverHybridActivity.onPopWebViewResult(
            getStringExtra(POP_WEB_VIEW_DATA_KEY),
            getIntExtra(POP_WEB_VIEW_COUNT_KEY, 0)
          )
        }
      }
    }
  }

  override fun onPopWebViewResult(data: String?, returnCount: Int) {
    popWebViewViewModel.onPopWebViewResult(this, data, returnCount)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityLifecycleManager.createBegin(this)
    super.onCreate(savedInstanceState)
    ActivityLifecycleManager.createEnd(this)
  }

  override fun onRestart() {
    ActivityLifecycleManager.restartBegin(this)
    super.onRestart()
    ActivityLifecycleManager.restartEnd(this)
  }

  override fun onResume() {
    ActivityLifecycleManager.resumeBegin(this)
    super.onResume()
    ActivityLifecycleManager.resumeEnd(this)
  }

  override fun onStart() {
    ActivityLifecycleManager.startBegin(this)
    super.onStart()
    ActivityLifecycleManager.startEnd(this)
  }
  companion object {
    const val BANK_APP_REQUEST_CODE = 333
    const val TAG = "DriverHybridActivity"
    const val POP_WEB_VIEW_REQUEST_CODE = 2954
    const val POP_WEB_VIEW_DATA_KEY = "PUSH_DATA_KEY"
    const val POP_WEB_VIEW_COUNT_KEY = "pop_web_view_count_key"
  }
}
