/*
 * Room row of table order_edit, one per deliveryId. Status is its only mutable field, and
 * findPendingEdits filters on it together with create_time.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Same shape as OrderCancelEntity minus cancelInfo; insert with an existing deliveryId replaces
 * that row.
 */
@Entity(tableName = "order_edit")
data class OrderEditEntity(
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
) {
    /**
     * The printed label and its pickUpSeq key differ from the class name and the property name.
     */
    override fun toString(): String =
        "OrderEditTableItem(deliveryId=$deliveryId, orderId=$orderId, storeId=$storeId, createTime=$createTime, status=$status, pickUpSeq=$pickupSeq)"
}
