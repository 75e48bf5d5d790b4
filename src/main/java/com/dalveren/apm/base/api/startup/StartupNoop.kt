/*
 * Implements StartupApi with empty bodies, so every hook, including those with default bodies,
 * does nothing when called.
 */
package com.dalveren.apm.base.api.startup

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.activity.IActivityLifecycleManager

@SpearNoop
class StartupNoop : StartupApi {
    override fun onAttachBegin() {
    }

    override fun onAttachEnd() {
    }

    override fun onAppCreateBegin() {
    }

    override fun onAppCreateEnd() {
    }

    override fun customizedStartupEnd() {
    }

    /**
     * The manager is ignored, and nothing is registered.
     */
    override fun beginRegister(manager: IActivityLifecycleManager) {
    }

    override fun markActivity(activityName: Class<Any>, type: ActivityType) {
    }
}
