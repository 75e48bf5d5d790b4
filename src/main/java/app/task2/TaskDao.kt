/*
 * Room access for the tasks table. Tasks are grouped by queryID and by taskBizID, and each carries
 * a taskVersion and a taskStatus string. The defaulted queries compare taskVersion with
 * ConditionTaskServiceConfig.uid, setting the current version apart from earlier ones.
 */
package app.task2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dalveren.foody.driver.conditiontask.internal.ConditionTaskServiceConfig
import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo
import kotlinx.coroutines.flow.Flow

@Dao
interface TaskDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(taskInfo: TaskInfo)

    /**
     * Room matches the row to update by the entity's primary key.
     */
    @Update
    suspend fun update(taskInfo: TaskInfo)

    @Query("SELECT * FROM tasks WHERE queryID = :queryID")
    suspend fun findByQueryId(queryID: String): List<TaskInfo>

    /**
     * Finds tasks for a business id left WAITING or PROCESSING by any version other than the given
     * one.
     */
    @Query(
        "SELECT * FROM tasks WHERE taskBizID = :bizID " +
                "AND taskVersion != :taskVersion " +
                "AND (taskStatus = \"WAITING\" OR taskStatus = \"PROCESSING\")"
    )
    suspend fun getPreUnFinishedTasksByBizID(
        bizID: String,
        taskVersion: String = ConditionTaskServiceConfig.uid
    ): List<TaskInfo>

    @Query(
        "SELECT * FROM tasks WHERE taskVersion = :taskVersion " +
                "AND taskStatus = \"WAITING\""
    )
    /**
     * Returns a Flow, which Room re-emits whenever the tasks table changes, so collectors see
     * WAITING tasks of this version as they are added.
     */
    fun getCurrentNewAddedTasks(
        taskVersion: String = ConditionTaskServiceConfig.uid,
    ): Flow<List<TaskInfo>?>

    @Query(
        "DELETE FROM tasks " +
                " WHERE queryID = :queryId"
    )
    suspend fun deleteByQueryId(queryId: String)
}
