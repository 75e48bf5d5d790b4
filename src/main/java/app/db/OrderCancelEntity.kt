/*
 * Room row of table order_cancel, keyed by deliveryId. Inserting a second entity with the same
 * deliveryId through OrderCancelDao replaces the first one.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "order_cancel")
data class OrderCancelEntity(
    @ColumnInfo(name = "deliveryId")
    @PrimaryKey
    val deliveryId: String,

    @ColumnInfo(name = "orderId")
    val orderId: String,

    @ColumnInfo(name = "storeId")
    val storeId: String,

    @ColumnInfo(name = "create_time")
    val createTime: Long,

    @ColumnInfo(name = "status")
    var status:Int,

    @ColumnInfo(name = "pickup_seq")
    val pickupSeq:Int,

    @ColumnInfo(name= "cancelInfo")
    val cancelInfo:String?
) {
    /**
     * A missing cancelInfo prints as null. The label says OrderCancelTableItem rather than the
     * class name.
     */
    override fun toString(): String =
        "OrderCancelTableItem(deliveryId=$deliveryId, orderId=$orderId, storeId=$storeId, createTime=$createTime, status=$status, pickUpSeq=$pickupSeq, cancelInfo=$cancelInfo)"
}
