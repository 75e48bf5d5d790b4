/*
 * Room type converter that writes RichContent as JSON text with the shared Gson instance and
 * parses it back using a type token.
 */
package converters

import androidx.room.TypeConverter
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.ar.response.RichContent

class RichContentConverter {
    class RichContentTypeToken : com.google.gson.reflect.TypeToken<RichContent>()

    @TypeConverter
    fun serialize(content: RichContent?): String? {
        /**
         * A null JSON object from the helper stays null instead of becoming text.
         */
        return Gsons.defaultGson().safelyToJsonObject(content)?.toString()
    }

    @TypeConverter
    fun deserialize(json: String?): RichContent? {
        // The token subclass captures RichContent's type for Gson.
        val type = RichContentTypeToken().type
        return Gsons.defaultGson().safelyFromJsonStringWithType<RichContent>(json, type)
    }
}
