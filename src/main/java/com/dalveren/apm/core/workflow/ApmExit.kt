/*
 * Shuts the SDK down: cancels all tasks in TaskManager, then stops the file cache service and the
 * network quality manager.
 */
package com.dalveren.apm.core.workflow

import com.dalveren.apm.base.task.manager.TaskManager
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.netquality.NetQualityManager

/**
 * 清理资源
 */
internal object ApmExit {
    fun exit() {
        TaskManager.cancelAll()
        FileCacheService.exit()
        NetQualityManager.exit()
    }
}
