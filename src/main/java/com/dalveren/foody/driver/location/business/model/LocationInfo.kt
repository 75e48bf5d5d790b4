package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName as c
import app.location.model.FdRtExtraInfo
import app.location.model.RoomConverters

/**
 * cTime is the Room primary key, so two records with the same time cannot both be kept. orderIds
 * and extraInfo are not plain column types and are stored through RoomConverters.
 */
@Keep
@Entity(tableName = "id_location_record")
@TypeConverters(RoomConverters::class)
data class LocationInfo(
    @c("c_time")
    @ColumnInfo(name = "c_time")
    @PrimaryKey
    var cTime: Long? = 0,
    @c("longitude")
    @ColumnInfo(name = "longitude")
    var longitude: Double? = null,
    @c("latitude")
    @ColumnInfo(name = "latitude")
    var latitude: Double? = null,
    @c("speed")
    @ColumnInfo(name = "speed")
    val speed: Float? = null,
    @c("head")
    @ColumnInfo(name = "head")
    var head: Float? = null,
    @c("accuracy")
    @ColumnInfo(name = "accuracy")
    var accuracy: Float? = null,
    @c("provider")
    @ColumnInfo(name = "provider")
    var provider: Int? = null,
    @c("ongoing_orders")
    @ColumnInfo(name = "ongoing_orders")
    var ongoingOrders: Int? = null,
    @c("work_status")
    @ColumnInfo(name = "work_status")
    var workStatus: Int? = null,
    @c("order_ids")
    @ColumnInfo(name = "order_ids")
    var orderIds: List<OrderInfo>? = null,
    @c("altitude")
    @ColumnInfo(name = "altitude")
    var altitude: Double? = null,
    @c("is_mockup")
    @ColumnInfo(name = "is_mockup")
    var isMockLocation: Boolean? = null,
    @c("extra_info")
    @ColumnInfo(name = "extra_info")
    var extraInfo: FdRtExtraInfo? = null
) {
    /**
     * A null field is printed as the word null, for example "1.3,103.8,null" when provider is
     * unset.
     */
    fun simpleInfo(): String {
        // lat,long,provider
        return "$latitude,$longitude,$provider"
    }
}
