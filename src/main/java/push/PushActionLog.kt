/*
 * Logs one push notification's source, trace, driver, timings and channel under snake_case JSON
 * keys. Click and impression times are mutable and nullable.
 */
package push

import android.os.Bundle
import androidx.core.os.bundleOf
import app.bizlog.LabelProvider
import com.google.gson.annotations.SerializedName

data class PushActionLog(
        @SerializedName("source")
        val source: Int,
        @SerializedName("trace_id")
        val traceId: String,
        @SerializedName("driver_id")
        val driverId: String,
        @SerializedName("server_time")
        val serverTime: String,
        @SerializedName("receive_time")
        val receiveTime: String,
        @SerializedName("click_time")
        var clickTime: String? = null,
        @SerializedName("impression_time")
        var impressionTime: String? = null,
        @SerializedName("channel")
        val channel: String
) : LabelProvider {
    /**
     * Joins the source and the trace id with an underscore, so source 3 and trace "abc" give
     * "3_abc".
     */
    override fun getLabel(): String {
        return "${this.source}_${this.traceId}"
    }

    /**
     * Only source, trace_id, driver_id and receive_time go into the bundle. Server time, click and
     * impression times, and channel are left out.
     */
    fun createBundle(): Bundle {
        return bundleOf(
            Pair("source", source),
            Pair("trace_id", traceId),
            Pair("driver_id", driverId),
            Pair("receive_time", receiveTime)
        )
    }
}
