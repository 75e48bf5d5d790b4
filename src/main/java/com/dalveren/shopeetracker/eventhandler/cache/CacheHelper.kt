/*
 * Maps tracking records to and from SQLite rows for two tables. The event table holds a creation
 * time, a type and a JSON value, and the duration table adds a uid and a duration. convert(type,
 * jsonString) and convert(DurationModel) build ContentValues for inserts and stamp CREATED_AT with
 * the current time. convert(Cursor) and convertToDuration(Cursor) read the row the cursor is
 * currently on. Both readers need the cursor placed on a row, and both throw when a column they
 * look up is missing from the query.
 */
package com.dalveren.shopeetracker.eventhandler.cache

import android.content.ContentValues
import android.database.Cursor
import com.dalveren.shopeetracker.duration.model.DurationDatabaseModel
import com.dalveren.shopeetracker.duration.model.DurationModel
import com.dalveren.shopeetracker.utils.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object CacheHelper {

    /**
     * Column names for the event table; CREATED_AT is written here but neither reader reads it
     * back.
     */
    object EventEntry {
        const val COL_ID = "ID"
        const val COL_CREATED_AT = "CREATED_AT"
        const val COL_VALUE = "VALUE"
        const val COL_TYPE = "TYPE"
    }

    /**
     * The first four duration columns have the same names as those in EventEntry, which lets
     * convert(DurationModel) write them through EventEntry constants.
     */
    object DurationEventEntry {
        const val COL_ID = "ID"
        const val COL_CREATED_AT = "CREATED_AT"
        const val COL_VALUE = "VALUE"
        const val COL_TYPE = "TYPE"
        const val COL_UID = "UID"
        const val COL_DURATION = "DURATION"
    }

    const val TABLE = "event"
    const val DURATION_TABLE = "duration"

    fun convert(type: Int, jsonString: String): ContentValues {
        val cv = ContentValues()
        cv.put(EventEntry.COL_CREATED_AT, System.currentTimeMillis())
        cv.put(EventEntry.COL_TYPE, type)
        cv.put(EventEntry.COL_VALUE, jsonString)
        return cv
    }

    fun convertToDuration(cursor: Cursor): DurationModel {
        val uid =
            cursor.getString(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_UID))
        val type = cursor.getInt(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_TYPE))
        val duration = cursor.getLong(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_DURATION))
        val data =
            cursor.getString(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_VALUE))
        // An unparsable value falls back to an empty object
        val fromString: JsonObject = GsonUtils.fromString(data) ?: JsonObject()
        // These defaults differ from V3Formatter: a missing tracker_id becomes 0 and a missing
        // position_id becomes an empty string. The type fields stay null, and so do property maps
        // whose value is absent or not a JSON object.
        val trackId =
            if (fromString.get("tracker_id") != null) fromString.get("tracker_id").getAsLong() else 0L
        val position =
            if (fromString.get("position_id") != null) fromString.get("position_id").getAsString() else ""
        val entityType =
            if (fromString.get("target_type") != null) fromString.get("target_type").getAsString() else null
        val entityTypeExt = if (fromString.get("target_type_ext") != null) {
            fromString.get("target_type_ext").getAsString()
        } else {
            null
        }
        val targetProperty = if (fromString.get("target_property") != null) {
            if (fromString.get("target_property").isJsonObject()) {
                val targetPropertyObject = fromString.get("target_property").getAsJsonObject()
                val map = mutableMapOf<String, JsonElement>()
                for (key in targetPropertyObject.keySet()) {
                    map[key] = targetPropertyObject.get(key)
                }
                map
            } else {
                null
            }
        } else {
            null
        }
        val targetPropertyExt = if (fromString.get("target_property_ext") != null) {
            if (fromString.get("target_property_ext").isJsonObject()) {
                val targetPropertyExtObject = fromString.get("target_property_ext").getAsJsonObject()
                val mutableMapOf = mutableMapOf<String, JsonElement>()
                for (key in targetPropertyExtObject.keySet()) {
                    mutableMapOf[key] = targetPropertyExtObject.get(key)
                }
                mutableMapOf
            } else {
                null
            }
        } else {
            null
        }

        val durationDatabaseModel = DurationDatabaseModel(
            position,
            trackId,
            entityType,
            entityTypeExt,
            targetProperty,
            targetPropertyExt
        )

        // The uid, the type and the duration come from their own columns, not from the parsed JSON
        // value.
        return DurationModel(false, type, uid, durationDatabaseModel, 0L, durationTime = duration)
    }

    /**
     * Reads the id, type and raw JSON text of the current event row; the text is not parsed here.
     */
    fun convert(cursor: Cursor): CacheModel {
        val idCol = cursor.getColumnIndexOrThrow(EventEntry.COL_ID)
        val valueCol = cursor.getColumnIndexOrThrow(EventEntry.COL_VALUE)
        val typeCol = cursor.getColumnIndexOrThrow(EventEntry.COL_TYPE)
        val id = cursor.getLong(idCol)
        val value = cursor.getString(valueCol)
        val type = cursor.getInt(typeCol)
        return CacheModel(id, type, value)
    }

    /**
     * Only databaseModel is stored in VALUE as JSON; uid and durationTime get their own columns,
     * and no other DurationModel field is written.
     */
    fun convert(model: DurationModel): ContentValues {
        val cv = ContentValues()
        cv.put(EventEntry.COL_CREATED_AT, System.currentTimeMillis())
        cv.put(EventEntry.COL_TYPE, model.type)
        cv.put(EventEntry.COL_VALUE, GsonUtils.toJson(model.databaseModel, false))
        cv.put(DurationEventEntry.COL_UID, model.uid)
        cv.put(DurationEventEntry.COL_DURATION, model.durationTime)
        return cv
    }
}
