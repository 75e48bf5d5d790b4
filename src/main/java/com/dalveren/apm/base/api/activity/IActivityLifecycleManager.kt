package com.dalveren.apm.base.api.activity

/**
 * Accepts one lifecycle listener; ActivityApi.beginRegister receives an implementation of this.
 */
interface IActivityLifecycleManager {
    fun register(activityLifecycleInterface : IAsmActivityLifecycleInterface)
}
