/*
 * Describes one location sample that is both a Room row in id_location_record and a Gson JSON
 * object, with the same snake_case names for columns and keys. Room relies on RoomConverters for
 * fields it cannot store directly, such as the order list and extra info. The request classes send
 * lists of these samples to the server.
 */
package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import app.location.model.FdRtExtraInfo
import app.location.model.RoomConverters

/**
 * cTime serves as the primary key, so each stored sample needs a distinct timestamp; it defaults
 * to 0 rather than null.
 */
@Keep
@Entity(tableName = "id_location_record")
@TypeConverters(RoomConverters::class)
data class LocationInfo(
    @SerializedName("c_time")
    @ColumnInfo(name = "c_time")
    @PrimaryKey
    var cTime: Long? = 0,
    @SerializedName("longitude")
    @ColumnInfo(name = "longitude")
    var longitude: Double? = null,
    @SerializedName("latitude")
    @ColumnInfo(name = "latitude")
    var latitude: Double? = null,
    @SerializedName("speed")
    @ColumnInfo(name = "speed")
    val speed: Float? = null,
    @SerializedName("head")
    @ColumnInfo(name = "head")
    var head: Float? = null,
    @SerializedName("accuracy")
    @ColumnInfo(name = "accuracy")
    var accuracy: Float? = null,
    @SerializedName("provider")
    @ColumnInfo(name = "provider")
    var provider: Int? = null,
    @SerializedName("ongoing_orders")
    @ColumnInfo(name = "ongoing_orders")
    var ongoingOrders: Int? = null,
    @SerializedName("work_status")
    @ColumnInfo(name = "work_status")
    var workStatus: Int? = null,
    @SerializedName("order_ids")
    @ColumnInfo(name = "order_ids")
    var orderIds: List<OrderInfo>? = null,
    @SerializedName("altitude")
    @ColumnInfo(name = "altitude")
    var altitude: Double? = null,
    @SerializedName("is_mockup")
    @ColumnInfo(name = "is_mockup")
    var isMockLocation: Boolean? = null,
    @SerializedName("extra_info")
    @ColumnInfo(name = "extra_info")
    var extraInfo: FdRtExtraInfo? = null
) {
    /**
     * Joins latitude, longitude and provider with commas and prints null for any missing value,
     * for example 1.5,2.0,null.
     */
    fun simpleInfo(): String {
        // lat,long,provider
        return "$latitude,$longitude,$provider"
    }
}
