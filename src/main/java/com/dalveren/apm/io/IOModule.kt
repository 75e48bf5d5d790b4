/*
 * Installs the IO module. In debug builds it adds a debug-view button that shows close-leak info,
 * and it supplies an IOTaskFactory from which the IO task is built.
 */
package com.dalveren.apm.io

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.io.IOApi
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.ui.DebugView

@SpearImpl
class IOModule : IApmModule, IOApi {

    /**
     * Outside debug builds install does nothing.
     */
    override fun install() {
        if (ApmContext.isDebug()) {
            DebugView.api.apply {
                updateButton(
                    DebugButtonItem("io issue about close leak") {
                        showIOCloseLeakInfo(ApmContext.appContext)
                    }
                )
            }
        }
    }

    override fun taskFactory(): ITaskFactory {
        return IOTaskFactory()
    }
}
