/*
 * An ApiResult that does no work: await only logs a warning and returns itself. It always reports
 * finished and successful, and it conflicts only with another RegressFlow.
 */
package com.dalveren.foody.driver.login.flow

import app.log3.LogManager
import app.login.model.ApiResult

class RegressFlow : ApiResult<Unit> {

  override fun getValue() {
    onFinished()
  }

  fun onFinished() {
  }

  override fun isLoading(): Boolean = false
  override fun isSuccess(): Boolean = true

  override suspend fun await(): ApiResult<Unit> {
    LogManager.logWarning(TAG) { "fire() >>> exec" }
    return this
  }

  override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
    return clz == this::class.java
  }

  override fun toString(): String {
    return "RegressProcessor@[${hashCode()}]"
  }
}

private const val TAG = "RegressFlow"
