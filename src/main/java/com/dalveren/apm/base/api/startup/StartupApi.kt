/*
 * Declares startup hooks around application attach and create, activity lifecycle registration and
 * activity marking. customizedStartupEnd and markActivity have empty default bodies, so
 * implementers may skip them.
 */
package com.dalveren.apm.base.api.startup

import com.dalveren.apm.base.api.activity.IActivityLifecycleManager

interface StartupApi {

    fun onAttachBegin()

    fun onAttachEnd()

    fun onAppCreateBegin()

    fun onAppCreateEnd()

    fun customizedStartupEnd() {}

    fun beginRegister(manager: IActivityLifecycleManager)

    fun markActivity(activityName: Class<Any>, type: ActivityType) {}
}
