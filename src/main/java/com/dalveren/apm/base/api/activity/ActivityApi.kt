/*
 * Declares the activity-tracking service: register a lifecycle manager and mark customized begin
 * and end points.
 */
package com.dalveren.apm.base.api.activity

import com.dalveren.android.spear.SpearService

@SpearService
interface ActivityApi {
    fun beginRegister(manager: IActivityLifecycleManager)
    fun customizedBegin(msg: String)
    fun customizedEnd(msg: String)
    fun customizedActivityEnd()
}
