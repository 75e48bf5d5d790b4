/*
 * Room type converter that stores a TaskType as its name; PERSIST and RUNTIME are read back by
 * name.
 */
package app.db.converters

import androidx.room.TypeConverter
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskType

class TaskTypeConverter {

    @TypeConverter
    fun fromTaskType(taskType: TaskType): String {
        return taskType.name
    }

    @TypeConverter
    fun toTaskType(value: String): TaskType {
        // Any unknown string is read back as RUNTIME.
        return when {
            value == TaskType.PERSIST.name -> TaskType.PERSIST
            value == TaskType.RUNTIME.name -> TaskType.RUNTIME
            else -> TaskType.RUNTIME
        }
    }

}
