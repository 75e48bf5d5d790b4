/*
 * Base for cleanup strategies, which carry a trigger type and implement clean and compact for one
 * business path.
 */
package com.dalveren.apm.filecache.service.clean

abstract class CleanStrategy(val triggerType: TriggerType) {
    /**
     * 清理某一种业务缓存
     *
     */
    abstract suspend fun clean(bizPath: String, persist: Boolean)

    /**
     * 清理某一种业务cache文件
     */
    abstract suspend fun compact(bizPath: String, persist: Boolean)
}
