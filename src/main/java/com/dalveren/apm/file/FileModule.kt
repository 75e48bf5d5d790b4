/*
 * Supplies the factory for the file-size task and, in debug builds, adds a debug button that shows
 * the last cached file report as JSON.
 */
package com.dalveren.apm.file

import android.view.View
import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.file.FileApi
import com.dalveren.apm.base.api.file.FileListInfo
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.apm.base.ui.DebugView

@SpearImpl
class FileModule : FileApi, IApmModule {

    override fun taskFactory(): ITaskFactory {
        return FileTaskFactory()
    }

    override fun install() {
        DebugView.let {
            // The debug check runs once at install time, so the button is only added if debug was
            // on at that moment.
            if (ApmContext.isDebug()) {
                val api = it.api
                api.updateButton(
                    DebugButtonItem("file report", View.OnClickListener {
                        // Reads the FileListInfo that FileTask caches under "file_info" after each
                        // debug-build run; it is null until a run finishes, and the safe call then
                        // passes null on.
                        val info = api.getCache("file_info") as FileListInfo?
                        api.showApmDetails(
                            ApmContext.appContext,
                            info?.toPrintJson()
                        )
                    })
                )
            }
        }
    }
}
