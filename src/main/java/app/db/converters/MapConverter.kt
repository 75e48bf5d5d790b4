/*
 * Room type converter that stores a String-to-String map as Gson JSON text, writing a null map as
 * an empty string. It parses the text back with a TypeToken so the generic map type survives.
 */
package app.db.converters

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons

class MapConverter {

    @TypeConverter
    fun fromMap(map: HashMap<String, String>?): String {
        return map?.let { Gsons.instance.getDefaultGson().toJson(it) } ?: ""
    }

    @TypeConverter
    fun toMap(value: String): HashMap<String, String>? {
        val mapType = object: TypeToken<HashMap<String, String>>() {}.type
        return Gsons.instance.getDefaultGson().fromJson(value, mapType)
    }
}
