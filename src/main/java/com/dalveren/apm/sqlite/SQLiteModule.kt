/*
 * Registers the SQLite module, whose task factory supplies the task that starts SQLite monitoring.
 */
package com.dalveren.apm.sqlite

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.sqlite.SQLiteApi

@SpearImpl
class SQLiteModule : SQLiteApi, IApmModule {
    /**
     * Builds a new factory on each call.
     */
    override fun taskFactory(): ITaskFactory {
        return SQLiteTaskFactory()
    }
}
