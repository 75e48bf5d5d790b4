/*
 * A Room entity for the spx_order_cancel table. There is one row per expressId, holding the
 * service type, creation time, status and an optional cancel reason.
 */
package app.ordercancel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * SPX Order Cancel Table Item
 */
@Entity(tableName = "spx_order_cancel")
data class SpxOrderCancelItem(

    @PrimaryKey
    @ColumnInfo(name = "expressId")
    var expressId: String,

    @ColumnInfo(name = "service_type")
    var serviceType: Int,

    @ColumnInfo(name = "create_time")
    var createTime: Long,

    @ColumnInfo(name = "status")
    var status: Int,

    @ColumnInfo(name = "cancel_reason")
    var cancelReason: Int?
) {
    /**
     * The printed label differs from the class name. When there is no cancel reason, cancelReason
     * prints as null.
     */
    override fun toString(): String {
        return "SPXOrderCancelTableItem(expressId=$expressId, serviceType=$serviceType, " +
                "createTime=$createTime, status=$status, cancelReason=$cancelReason)"
    }
}
