/*
 * Room row of table order_assign, keyed by delivery order id. Status and assignOrderInfo are
 * mutable, so a caller can change a fetched row and insert it again to replace the stored one.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "order_assign")
data class OrderAssignEntity(
    @ColumnInfo(name = "delivery_order_id")
    @PrimaryKey
    val deliveryOrderId: String,

    @ColumnInfo(name = "create_time")
    val createTime: Long,

    @ColumnInfo(name = "status")
    var status:Int,

    @ColumnInfo(name= "assign_order_info")
    var assignOrderInfo: String,
) {
    override fun toString(): String =
        "OrderAssignTableItem(deliveryOrderId=$deliveryOrderId, createTime=$createTime, status=$status, assignOrderInfo=$assignOrderInfo)"
}
