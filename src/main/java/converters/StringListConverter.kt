/*
 * Room type converter that stores a list of strings as one JSON string and parses it back into a
 * list.
 */
package converters

import androidx.room.TypeConverter
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.base.common.gson.safelyToJsonObject

open class StringListConverter {

    /**
     * Subclassing TypeToken keeps the List<String> element type, which erasure would otherwise
     * drop at runtime.
     */
    class StringListTypeToken : com.google.gson.reflect.TypeToken<List<String>>()

    @TypeConverter
    fun serialize(list: List<String>?): String? {
        return Gsons.defaultGson().safelyToJsonObject(list)?.toString()
    }

    @TypeConverter
    fun deserialize(json: String?): List<String>? {
        val type = StringListTypeToken().type
        return Gsons.defaultGson().safelyFromJsonStringWithType<List<String>>(json, type)
    }
}
