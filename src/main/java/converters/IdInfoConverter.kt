/*
 * Room type converter that stores IdInfo as a JSON string through the shared Gson helpers and
 * reads it back with a type token.
 */
package converters

import androidx.room.TypeConverter
import app.action3.IdInfo
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.base.common.gson.safelyToJsonObject

open class IdInfoConverter {

    class IdInfoTypeToken : com.google.gson.reflect.TypeToken<IdInfo>()

    @TypeConverter
    fun serialize(idInfo: IdInfo?): String? {
        return Gsons.defaultGson().safelyToJsonObject(idInfo)?.toString()
    }

    @TypeConverter
    fun deserialize(json: String?): IdInfo? {
        // The token subclass captures IdInfo's type for Gson to deserialize into.
        val type = IdInfoTypeToken().type
        return Gsons.defaultGson().safelyFromJsonStringWithType<IdInfo>(json, type)
    }
}
