/*
 * Reply wrapper for a contract list; contracts is null when the key is absent.
 */
package api

data class ContractListReply(
    @com.google.gson.annotations.SerializedName("contracts") val contracts: List<Contract>? = null
)
