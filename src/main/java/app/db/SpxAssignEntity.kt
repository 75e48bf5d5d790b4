/*
 * Room row of table spx_order_assign, keyed by express_id. Status and spxAssignOrderInfo can be
 * reassigned, and inserting again through SpxAssignDao replaces the stored row with the same key.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "spx_order_assign")
data class SpxAssignEntity(

    @ColumnInfo(name = "express_id")
    @PrimaryKey
    val expressId: String,

    @ColumnInfo(name = "create_time")
    val createTime: Long,

    @ColumnInfo(name = "status")
    var status:Int,

    @ColumnInfo(name= "spx_assign_order_info")
    var spxAssignOrderInfo: String,
) {
    override fun toString(): String =
        "SPXOrderAssignTableItem(expressId=$expressId, createTime=$createTime, status=$status, spxAssignOrderInfo=$spxAssignOrderInfo)"
}
