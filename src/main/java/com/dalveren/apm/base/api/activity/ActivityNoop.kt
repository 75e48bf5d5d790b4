package com.dalveren.apm.base.api.activity

import com.dalveren.android.spear.SpearNoop

/**
 * Implements ActivityApi with empty bodies, so every call returns without recording or registering
 * anything.
 */
@SpearNoop
class ActivityNoop : ActivityApi {
    override fun beginRegister(manager: IActivityLifecycleManager) {
    }

    override fun customizedBegin(msg: String) {
    }

    override fun customizedEnd(msg: String) {
    }

    override fun customizedActivityEnd() {
    }
}
