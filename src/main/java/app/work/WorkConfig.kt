/*
 * Gson maps this data class from snake_case keys. The network type is held as a NetworkType
 * ordinal, and the default repeat interval is one hour in milliseconds (3,600,000).
 */
package app.work

import androidx.work.NetworkType
import java.util.concurrent.TimeUnit
import com.google.gson.annotations.SerializedName

data class WorkConfig(
    @SerializedName("work_tag")
    val workTag: String = "",

    @SerializedName("network_type")
    val networkType: Long = NetworkType.CONNECTED.ordinal.toLong(),

    @SerializedName("repeat_interval")
    val repeatInterval: Long = TimeUnit.HOURS.toMillis(1),

    @SerializedName("is_requires_charging")
    val isRequiresCharging: Boolean = true,

    @SerializedName("initial_delay")
    val initialDelay: Long = 0L,
)
