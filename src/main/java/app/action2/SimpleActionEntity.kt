/*
 * Room row for the simple_action table, with six columns and action_id as the primary key. The key
 * is not generated, so every caller must supply the id. Equality and hashing cover every column,
 * so instances compare by content rather than by identity.
 */
package app.action2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "simple_action")
class SimpleActionEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "action_id")
    val action_id: Long,
    @ColumnInfo(name = "create_time")
    val create_time: Int,
    @ColumnInfo(name = "status")
    val status: Int,
    @ColumnInfo(name = "group_id")
    val group_id: Long,
    @ColumnInfo(name = "grouped_count")
    val grouped_count: Int,
    @ColumnInfo(name = "user_id")
    val user_id:Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleActionEntity) return false

        // All six columns take part, so two rows with the same action_id but a different status or
        // grouped_count are unequal.
        if (action_id != other.action_id) return false
        if (create_time != other.create_time) return false
        if (status != other.status) return false
        if (group_id != other.group_id) return false
        if (grouped_count != other.grouped_count) return false
        if (user_id != other.user_id) return false

        return true
    }

    override fun hashCode(): Int {
        // Long fields enter through Long.hashCode, which folds their high and low 32 bits
        // together, while Int fields are added as they are. Hashing the same six fields that
        // equals compares keeps equal objects hashing alike.
        var result = action_id.hashCode()
        result = 31 * result + create_time
        result = 31 * result + status
        result = 31 * result + group_id.hashCode()
        result = 31 * result + grouped_count
        result = 31 * result + user_id.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleActionDaoData(action_id=$action_id, create_time=$create_time, status=$status, group_id=$group_id, grouped_count=$grouped_count, user_id=$user_id)"
    }

}
