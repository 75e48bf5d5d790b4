package com.dalveren.foody.driver.login.flow

import app.log3.LogManager
import app.login.model.ApiResult

class FakeLoginFlow : ApiResult<Unit> {
    fun exec() {}

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        // Conflicts with a LogoutFlow as well as with another FakeLoginFlow.
        return clz == FakeLoginFlow::class.java || clz == LogoutFlow::class.java
    }

    /**
     * No request is made. await() only logs, and the result is always Unit.
     */
    override suspend fun await(): ApiResult<Unit> {
        LogManager.logWarning(TAG) { "fire() >>> exec" }
        return this
    }

    override fun getValue() {
        exec()
    }

    // region STATUS
    override fun isLoading(): Boolean {
        return false
    }

    /**
     * Always reports success and never loading.
     */
    override fun isSuccess(): Boolean {
        return true
    }
    // endregion STATUS

    companion object {
        private const val TAG = "FakeLoginFlow"
    }
}
