/*
 * Request body that sends edited PersonalInfo as supplement_info for a given contract id and
 * version.
 */
package api

data class UpdateContractRequest(
        @com.google.gson.annotations.SerializedName("contract_id") val contractId: Int = -1,
        @com.google.gson.annotations.SerializedName("version") val version: Int = -1,
        @com.google.gson.annotations.SerializedName("supplement_info") val supplementInfo: PersonalInfo? = null
)
