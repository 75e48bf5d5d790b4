/*
 * Room type converters that store ServiceType as a JSON string column and read it back through
 * Gson.
 */
package app.model2

import androidx.room.TypeConverter
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.base.common.gson.safelyToJsonObject

open class ServiceTypeConverter {
    @TypeConverter
    fun serviceTypeToString(serviceType: ServiceType?): String? {
        return Gsons.defaultGson.safelyToJsonObject(serviceType)?.toString()
    }

    @TypeConverter
    fun stringToServiceType(string: String?): ServiceType? {
        // The TypeToken supplies the full Type for the Gson read, and the result is cast back to a
        // nullable ServiceType.
        val serviceType = ServiceTypeToken().type
        return Gsons.defaultGson.safelyFromJsonStringWithType(string, serviceType) as ServiceType?
    }
}
