/*
 * Room entity for the location_record table, holding one position fix per row.
 */
package app.location.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * timeStamp is the primary key and inserts use REPLACE, so two fixes with the same timestamp keep
 * only the later write.
 */
@Entity(tableName = "location_record")
data class LocationRecord(
    @ColumnInfo(name = "timeStamp") @PrimaryKey
    val timeStamp: Long = 0,
    @ColumnInfo(name = "lat")
    val lat: Double = 0.0,
    @ColumnInfo(name = "lng")
    val lng: Double = 0.0,
    @ColumnInfo(name = "is_mock_location")
    val isMockLocation: Boolean = false,
    @ColumnInfo(name = "orientation")
    val orientation: Float = 0f,
    @ColumnInfo(name = "speed")
    val speed: Float = 0f,
    @ColumnInfo(name = "accuracy")
    val accuracy: Float = 0f,
    @ColumnInfo(name = "provider")
    val provider: Int = 0,
    @ColumnInfo(name = "offline_ext_inf")
    val offlineExtInf: String? = null
)
