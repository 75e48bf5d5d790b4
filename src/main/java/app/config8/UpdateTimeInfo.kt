package app.config8

import app.date.parseDateToMillis
import app.net.ErrorResponse2
import com.google.gson.annotations.SerializedName

class UpdateTimeInfo : ErrorResponse2() {
    @SerializedName("update_time")
    var updateTime: String? = null

    /**
     * A null updateTime is parsed as an empty string and gives 0.
     */
    fun getUpdateTimeMillis(): Long {
        return parseDateToMillis(updateTime.orEmpty())
    }
}
