package app.config8

import app.date.DateParser
import app.net.ErrorResponse2
import com.google.gson.annotations.SerializedName as c

class UpdateTimeInfo : ErrorResponse2() {
    @c("update_time")
    var updateTime: String? = null

    /**
     * updateTime may be null here; it is passed to DateParser unchanged.
     */
    fun getUpdateTimeMillis(): Long {
        return DateParser.parseDateToMillis(updateTime)
    }
}
