package app.work

import androidx.work.NetworkType
import java.util.concurrent.TimeUnit
import com.google.gson.annotations.SerializedName as c

/**
 * networkType stores a NetworkType ordinal; repeatInterval defaults to one hour, 3,600,000
 * milliseconds.
 */
data class WorkConfig(
    @c("work_tag")
    val workTag: String = "",

    @c("network_type")
    val networkType: Long = NetworkType.CONNECTED.ordinal.toLong(),

    @c("repeat_interval")
    val repeatInterval: Long = TimeUnit.HOURS.toMillis(1),

    @c("is_requires_charging")
    val isRequiresCharging: Boolean = true,

    @c("initial_delay")
    val initialDelay: Long = 0L,
)
