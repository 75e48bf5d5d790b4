/*
 * Lists reconnect intervals; the default list doubles each step from 16000 to 256000.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class PushChannelReconnectConfig(
    @SerializedName("push_channel_reconnect_intervals")
    val intervals: List<Long> = listOf(16_000L, 32_000L, 64_000L, 128_000L, 256_000L)
)
