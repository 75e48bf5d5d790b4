/*
 * Room type converters that store FdRtExtraInfo and List<OrderInfo> columns as JSON text, using
 * the shared default Gson in both directions.
 */
package app.location.model

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.location.business.model.OrderInfo

class RoomConverters {

    @TypeConverter
    fun jsonToServiceType(json: String?): FdRtExtraInfo? {
        // An anonymous TypeToken keeps the full target type at runtime for the Gson read.
        val serviceType = object : TypeToken<FdRtExtraInfo>() {}.type
        return Gsons.defaultGson.safelyFromJsonStringWithType(json, serviceType)
    }

    @TypeConverter
    fun serviceTypeToJson(serviceType: FdRtExtraInfo?): String? {
        // Gson turns a null value into the text "null", not into an SQL NULL.
        return Gsons.defaultGson.toJson(serviceType)
    }

    @TypeConverter
    fun jsonToOrderList(json: String?): List<OrderInfo>? {
        // The TypeToken keeps the element type, so list items are decoded as OrderInfo rather than
        // as generic maps.
        val listType = object : TypeToken<List<OrderInfo>>() {}.type
        return Gsons.defaultGson.safelyFromJsonStringWithType(json, listType)
    }

    @TypeConverter
    fun orderListToJson(orderList: List<OrderInfo>?): String? {
        return Gsons.defaultGson.toJson(orderList)
    }
}
