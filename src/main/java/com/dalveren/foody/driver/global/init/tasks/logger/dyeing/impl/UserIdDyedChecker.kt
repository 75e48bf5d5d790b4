/*
 * Reports whether the logged-in user's id is in the dyeing log config's user id list. Login and
 * logout callbacks set or clear userId and recompute the answer, and config onStarted recomputes
 * with the current user. The result is cached in a volatile flag read by isDyed. It stays false
 * until onLogin has run.
 */
package com.dalveren.foody.driver.global.init.tasks.logger.dyeing.impl

import com.dalveren.foody.driver.login.business.LoginRepository
import app.config4.ConfigErrorListener
import app.config4.ConfigManagerHolder
import app.log.dye.DyeChecker
import app.events2.LifecycleCallback
import app.log3.LogManager

/**
 * @Description:基于 UserId 染色
 */
class UserIdDyedChecker : DyeChecker, LifecycleCallback, ConfigErrorListener {
    /**
     * Set only in onLogin and cleared in onLogout. While null, checkDyed returns false.
     */
    private var userId: Long? = null

    @Volatile
    private var dyed = false

    init {
        LoginRepository.addObserver(this, true)
        // 监听日志配置变化
        ConfigManagerHolder.instance.appConfigManager.registerObserver(this)
    }

    override fun onLogout() {
        // Clearing userId first makes the recheck return false through the null guard in
        // checkDyed.
        userId = null
        dyed = checkDyed()
    }

    override fun onStarted() {
        dyed = checkDyed()
    }

    override fun onError(code: Int, msg: String?) {

    }

    override fun isDyed(): Boolean {
        return dyed
    }

    override fun onLogin() {
        // The id is captured here so that later config-driven rechecks in onStarted use the same
        // user.
        userId = LoginRepository.getLoginData().userId
        dyed = checkDyed()
    }

    /**
     * Synchronized so rechecks from login and config callbacks never interleave; the result is
     * still assigned to dyed outside the lock.
     */
    @Synchronized
    private fun checkDyed(): Boolean {
        val selfUserId = userId ?: return false
        val dyeUserIds = ConfigManagerHolder.instance.appConfigManager
            .getAppGlobalConfig().dyeingLogConfig.userIds
        for (item in dyeUserIds){
            // Exact Long equality; e.g. userIds [7, 42] with userId 42 matches on the second
            // entry.
            if( item == selfUserId ){
                LogManager.logInfo(TAG) { "check dyed with userId return true. userId = $item." }
                return true
            }
        }
        LogManager.logInfo(TAG) { "check dyed with userId return false." }
        return false
    }

    private companion object {
        private const val TAG = "UserIdDyedChecker"
    }
}
