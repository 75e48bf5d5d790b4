/*
 * Runs as a named init task that compares a version kept in preferences with the React service's
 * main bundle version and logs both values. It also exposes an onboarding directory path under the
 * app's files directory, resolved lazily.
 */
package com.dalveren.foody.driver.global.init.tasks

import app.debug.AppContextHolder
import app.init3.RunnableInitTask
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import java.io.File
import storage.pref.IntPrefDelegate

object WebViewSourceMoveTask : RunnableInitTask("WebViewSourceMoveTask") {

  private const val SP_FILE_NAME = "web_source_version"
  private const val SP_KEY = "WEB_SOURCE_VERSION"
  private const val LOG_TAG = "WebViewSourceMoveTask"

  /**
   * Reads -1 from the web_source_version file when the key is absent, and shouldUpdate treats that
   * as needing an update.
   */
  private var versionSpDelegate: Int by IntPrefDelegate(SP_FILE_NAME, SP_KEY, -1)

  /**
   * Resolved on first access, so a context must be available then; yields <filesDir>/onboarding.
   */
  private val onBoardingPath = lazy {
    return@lazy AppContextHolder.accessors.requireContext().applicationContext.filesDir.absolutePath + File.separator + "onboarding"
  }

  override fun run() {
    WebViewSourceMoveTask.shouldUpdate()
  }

  fun shouldUpdate() : Boolean {
    val currentRNVersion = SpearServiceLoader.getService(IReactService::class.java)?.mainBundleVersion ?: -1
    LogManager.logWarning(WebViewSourceMoveTask.LOG_TAG) { "shouldUpdate->versionSpDelegate:${WebViewSourceMoveTask.versionSpDelegate} currentRNVersion:$currentRNVersion" }
    // Stored 5 with current 5 gives false. Stored 5 with current 6 gives true. A missing service
    // (-1) against stored 5 gives true.
    return (WebViewSourceMoveTask.versionSpDelegate <= 0L) || (currentRNVersion != WebViewSourceMoveTask.versionSpDelegate)
  }

  fun getOnBoardingPath() : String {
    return WebViewSourceMoveTask.onBoardingPath.value
  }
}
