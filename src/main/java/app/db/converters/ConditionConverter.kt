/*
 * Room type converter that stores a Condition as its name string and reads a stored string back.
 */
package app.db.converters

import androidx.room.TypeConverter
import com.dalveren.foody.driver.conditiontask.internal.conditions.Condition

class ConditionConverter {

    @TypeConverter
    fun fromCondition(condition: Condition): String {
        return condition.name
    }

    @TypeConverter
    fun toCondition(value: String): Condition {
        // Every stored string, whether it matches a name or not, is read back as NETWORK.
        return when {
            value == Condition.NETWORK.name -> Condition.NETWORK
            else -> Condition.NETWORK
        }
    }

}
