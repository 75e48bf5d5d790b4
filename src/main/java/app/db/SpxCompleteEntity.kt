package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "spx_order_complete")
data class SpxCompleteEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,

    @ColumnInfo(name = "create_time")
    val createTime: Long,

    @ColumnInfo(name = "status")
    var status:Int,

    @ColumnInfo(name= "order_info")
    var orderInfo: String,
) {
    override fun toString(): String =
        "SPXOrderCompleteTableItem(id=$id, createTime=$createTime, status=$status, orderInfo=$orderInfo)"
}
