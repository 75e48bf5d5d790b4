/*
 * Keeps pending TaskInfo rows in a Room database with one file per id; for example, id "42" gives
 * "condition_tasks_42". getTaskDao hands out the DAO only while uidProvider reports that same id,
 * and returns null otherwise.
 */
package com.dalveren.foody.driver.conditiontask.internal.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dalveren.foody.driver.conditiontask.internal.ConditionTaskServiceConfig
import app.database2.DatabaseHelper as DBUtils
import app.task2.TaskDao

/**
 *@Description Room Database，表中存储待运行的 TaskInfo 信息
 */
@Database(
    entities = [TaskInfo::class],
    exportSchema = false,
    version = 1
)
abstract class TaskInfoDB : RoomDatabase() {

    lateinit var id: String

    private fun <T> runForConfig(function: () -> T?): T? {
        return ConditionTaskServiceConfig.uidProvider.invoke().let {
            // uidProvider is read on every call, so once it returns a different id, this database
            // stops handing out its DAO.
            if (it == id) {
                function.invoke()
            } else null
        }
    }

    fun getTaskDao(): TaskDao? = runForConfig { taskDao() }

    abstract fun taskDao(): TaskDao

    companion object {
        fun create(id: String): TaskInfoDB {
            return DBUtils
                .createDatabaseBuilder(TaskInfoDB::class.java, "condition_tasks_${id}")
                .build().also {
                    it.id = id
                }
        }
    }
}
