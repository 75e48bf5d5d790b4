/*
 * Lazily opens one TaskInfoDB per user id returned by uidProvider and caches each for reuse; an
 * empty id logs and yields null.
 */
package app.task2

import com.dalveren.foody.driver.conditiontask.internal.ConditionTaskServiceConfig
import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfoDB
import com.dalveren.foody.driver.conditiontask.internal.utils.printLog

object TaskDbProvider {
    /**
     * Guards the map so that concurrent first calls for one id create only one database.
     */
    private val lock = Object()

    // One database per user id
    private val databases = HashMap<String, TaskInfoDB>()

    fun getDatabase(): TaskInfoDB? {
        val id = ConditionTaskServiceConfig.uidProvider()
        return synchronized(lock) {
            if (id.isNotEmpty()) {
                // For example, ids "a" then "b" open two databases, and a second call with "a"
                // returns the cached one.
                databases.getOrPut(id) {
                    TaskInfoDB.create(id)
                }
            } else {
                printLog("[DB] id is empty")
                null
            }
        }
    }
}
