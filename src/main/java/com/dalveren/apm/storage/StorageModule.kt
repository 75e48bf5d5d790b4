/*
 * Registers the storage APM module. In debug builds, install adds a "storage report" button to the
 * debug view. The button shows the StorageInfo cached under "storage" as printed JSON. taskFactory
 * supplies the factory that creates the collection task.
 */
package com.dalveren.apm.storage

import android.view.View
import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.storage.StorageApi
import com.dalveren.apm.base.api.storage.StorageInfo
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.api.ui.IDebugViewApi
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.apm.base.ui.DebugView

@SpearImpl
internal class StorageModule : StorageApi, IApmModule {
    override fun install() {
        val debugView = DebugView
        if (!ApmContext.isDebug()) {
            return
        }

        debugView.api.also { debugViewApi: IDebugViewApi ->
            debugViewApi.updateButton(
                DebugButtonItem(
                    "storage report",
                    View.OnClickListener {
                        // Until a debug-mode task run saves this entry, it is absent, and the safe
                        // call passes null to showApmDetails.
                        val storageInfo = debugViewApi.getCache("storage") as StorageInfo?
                        debugViewApi.showApmDetails(
                            ApmContext.appContext,
                            storageInfo?.toPrintJson()
                        )
                    }
                )
            )
        }
    }

    override fun taskFactory(): ITaskFactory {
        return StorageTaskFactory(this)
    }
}
