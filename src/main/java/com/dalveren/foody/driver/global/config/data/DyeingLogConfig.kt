/*
 * Holds two ID lists, device IDs as strings and user IDs as longs, each empty by default.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DyeingLogConfig(
    @SerializedName("dyeing_device_id_list")
    val deviceIds: List<String> = emptyList(),
    @SerializedName("dyeing_user_id_list")
    val userIds: List<Long> = emptyList()
)
