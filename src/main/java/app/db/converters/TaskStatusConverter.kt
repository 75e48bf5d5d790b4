/*
 * Room type converter that stores a TaskStatus as its name and maps each of the five known names
 * back to its constant.
 */
package app.db.converters

import androidx.room.TypeConverter
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskStatus

class TaskStatusConverter {

    @TypeConverter
    fun fromTaskStatus(taskStatus: TaskStatus): String {
        return taskStatus.name
    }

    @TypeConverter
    fun toTaskStatus(value: String): TaskStatus {
        // Any string outside WAITING, PROCESSING, SUCCEED, FAILED and CANCELED, such as a name no
        // longer in the enum, is read back as FAILED rather than throwing.
        return when {
            value == TaskStatus.WAITING.name -> TaskStatus.WAITING
            value == TaskStatus.PROCESSING.name -> TaskStatus.PROCESSING
            value == TaskStatus.SUCCEED.name -> TaskStatus.SUCCEED
            value == TaskStatus.FAILED.name -> TaskStatus.FAILED
            value == TaskStatus.CANCELED.name -> TaskStatus.CANCELED
            else -> TaskStatus.FAILED
        }
    }

}
