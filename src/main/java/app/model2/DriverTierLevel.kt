/*
 * Gson model of one tier level; every parameter has a default, so Kotlin adds a no-arg constructor
 * and fields missing from the JSON keep those defaults.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DriverTierLevel(
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("unachieved_image")
    val unAchievedImage: String = "",
    @SerializedName("achieved_image")
    val achievedImage: String = "",
    @SerializedName("criteria_group_id")
    val criteriaGroupId: String = "",
    @SerializedName("reward_group_id")
    val rewardGroupId: String = "",
)
