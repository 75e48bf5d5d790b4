package api

/**
 * contracts defaults to null, which is distinct from an empty list.
 */
data class ContractListReply(
    @o9.c("contracts") val contracts: List<Contract>? = null
)
