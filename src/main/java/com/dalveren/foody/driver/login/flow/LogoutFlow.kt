/*
 * Carries out a logout as a suspendable ApiResult whose work runs only inside await. await closes
 * the login session, optionally clears the cached login data, and optionally opens MainActivity on
 * the main thread. The choices come from LogoutParams. The result always reports itself as
 * finished and successful.
 */
package com.dalveren.foody.driver.login.flow

import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import app.login.model.ApiResult
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.apm.startup.ShopeeFoodAppStartTrace
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import kotlinx.coroutines.withContext

/**
 * 登出。
 * @param params LogoutParams
 * @property needClearLoginParams Boolean 是否清除登录缓存
 * @property needPortal Boolean 是否重定向至主Tab页
 * @property additionalActionForPortal ((() -> Unit))? 布局到主Tab页后执行自定义任务
 */
class LogoutFlow(private val params: LogoutParams) : ApiResult<Unit> {

  override fun getValue() {
    onFinished()
  }

  fun onFinished() {
  }

  override fun isLoading(): Boolean = false
  override fun isSuccess(): Boolean = true

  @AnyThread
  override suspend fun await(): ApiResult<Unit> {
    LoginServiceHelper.onToBToken(false)
    LoginScope.close()
    LogManager.logWarning(TAG) { "fire() >>> LoginScope closed" }
    if (params.needClearLoginParams) {
      LoginRepository.clearLoginCache()
      LogManager.logWarning(TAG) { "fire() >>> clear login cache params" }
    }
    if (params.needPortal) {
      // navigateToMain must run on the main thread while await may run on any thread, so this
      // block switches dispatcher and await suspends until it finishes.
      withContext(HandlerDispatchers.mainDispatcher) {
        navigateToMain()
        // Runs after startActivity has been requested; a null action is simply skipped.
        params.additionalActionForPortal?.invoke()
        LogManager.logDebug(TAG) { "fire() >>> portal to main tab page done" }
      }
    }
    return this
  }

  /**
   * Only an ApiResult whose class is exactly LogoutFlow counts as conflicting.
   */
  override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
    return clz == this::class.java
  }

  @MainThread
  private fun navigateToMain() {
    val context = AppContextHolder.requireContext()
    val intent = Intent(AppContextHolder.requireContext(), MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // Android requires NEW_TASK when starting an activity from a context that is not an Activity;
    // CLEAR_TOP finishes any activities above an existing MainActivity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
    ShopeeFoodAppStartTrace.save(
      "navStartTimestamp", ShopeeFoodAppStartTrace.timestampSource.create().nowMillis()
    )
  }

  data class LogoutParams(
    val needClearLoginParams: Boolean,
    val needPortal: Boolean,
    val additionalActionForPortal: (() -> Unit)?
  )
}

private const val TAG = "LogoutFlow"
