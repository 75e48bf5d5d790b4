package api

/**
 * Identifies the contract by id and version, both -1 by default.
 */
data class RejectContractRequest(
        @o9.c("contract_id") val contractId: Int = -1,
        @o9.c("version") val version: Int = -1
)
