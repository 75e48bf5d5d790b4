/*
 * Room row of table order_stacking_assign, keyed by a string primary_key. Status, the assign info
 * text and assignInfoVersion are all mutable, so a caller can edit a fetched row and insert it
 * again to replace the stored one.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "order_stacking_assign")
data class StackingAssignEntity(

    @ColumnInfo(name = "primary_key")
    @PrimaryKey
    val primaryKey: String,

    @ColumnInfo(name = "create_time")
    val createTime: Long,

    @ColumnInfo(name = "status")
    var status:Int,

    @ColumnInfo(name= "assign_order_info")
    var assignOrderInfo: String,

    @ColumnInfo(name= "assign_info_version")
    var assignInfoVersion: Int
) {
    override fun toString(): String =
        "OrderStackingAssignTableItem(primaryKey=$primaryKey, createTime=$createTime, status=$status, assignOrderInfo=$assignOrderInfo, assignInfoVersion=$assignInfoVersion)"
}
