/*
 * Request body for confirming a contract version; id and version default to -1 and the confirmed
 * flag to false.
 */
package api

data class ConfirmContractRequest(
        @com.google.gson.annotations.SerializedName("contract_id") val contractId: Int = -1,
        @com.google.gson.annotations.SerializedName("version") val version: Int = -1,
        @com.google.gson.annotations.SerializedName("is_confirmed") val isConfirmed: Boolean = false
)
