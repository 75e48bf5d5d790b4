/*
 * Describes an area both as a Room row in the "area" table keyed by id and as a Gson model, with
 * each field defaulting to empty or zero.
 */
package com.dalveren.foody.driver.user.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "area")
data class Area(
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: String = "",
    @SerializedName("area_name")
    @ColumnInfo(name = "area_name")
    val area_name: String = "",
    @SerializedName("area_status")
    @ColumnInfo(name = "area_status")
    val area_status: Int = 0,
    @SerializedName("timezone")
    @ColumnInfo(name = "timezone")
    val timezone: String = ""
) {
    /**
     * Room ignores this field, so portalName comes only from JSON and is not stored in the table.
     */
    @Ignore @SerializedName("portal_name") var portalName: String = ""
}
