package com.dalveren.foody.driver.user.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as c

@Keep
@Entity(tableName = "area")
data class Area(
    @c("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: String = "",
    @c("area_name")
    @ColumnInfo(name = "area_name")
    val area_name: String = "",
    @c("area_status")
    @ColumnInfo(name = "area_status")
    val area_status: Int = 0,
    @c("timezone")
    @ColumnInfo(name = "timezone")
    val timezone: String = ""
) {
    @Ignore @c("portal_name") var portalName: String = ""
}
