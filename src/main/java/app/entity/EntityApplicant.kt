/*
 * Holds an applicant's id and numeric apply status, mapped from JSON by Gson.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class EntityApplicant(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("apply_status")
    val applyStatus: Int? = null
)
