/*
 * Room type converter that stores a RequestType as its name and reads it back by comparing against
 * each known name.
 */
package app.db.converters

import androidx.room.TypeConverter
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.RequestType

class RequestTypeConverter {

    @TypeConverter
    fun fromRequestType(requestType: RequestType): String {
        return requestType.name
    }

    @TypeConverter
    fun toRequestType(value: String): RequestType {
        // Only GET, POST and WS are matched; any other string falls back to GET rather than
        // throwing.
        return when {
            value == RequestType.GET.name -> RequestType.GET
            value == RequestType.POST.name -> RequestType.POST
            value == RequestType.WS.name -> RequestType.WS
            else -> RequestType.GET
        }
    }

}
