package push

import android.os.Bundle
import androidx.core.os.bundleOf
import app.bizlog.LabelProvider
import com.google.gson.annotations.SerializedName as c

data class PushActionLog(
        @c("source")
        val source: Int,
        @c("trace_id")
        val traceId: String,
        @c("driver_id")
        val driverId: String,
        @c("server_time")
        val serverTime: String,
        @c("receive_time")
        val receiveTime: String,
        @c("click_time")
        var clickTime: String? = null,
        @c("impression_time")
        var impressionTime: String? = null,
        @c("channel")
        val channel: String
) : LabelProvider {
    override fun getLabel(): String {
        // Joins source and trace id, e.g. source 3 and trace "ab" give "3_ab".
        return "${this.source}_${this.traceId}"
    }

    /**
     * Server, click and impression times and channel are left out of the bundle.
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
