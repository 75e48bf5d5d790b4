/*
 * Plugs fps monitoring into the APM module system by returning an FpsTaskFactory, and explicitly
 * picks IApmModule's install implementation.
 */
package com.dalveren.apm.fps

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.fps.FpsApi
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory

@SpearImpl
class FpsModule : FpsApi, IApmModule {
    override fun taskFactory(): ITaskFactory = FpsTaskFactory()

    override fun install() {
        super<IApmModule>.install()
    }
}
