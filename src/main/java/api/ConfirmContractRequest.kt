package api

/**
 * Identifies the contract by id and version, both -1 by default.
 */
data class ConfirmContractRequest(
        @o9.c("contract_id") val contractId: Int = -1,
        @o9.c("version") val version: Int = -1,
        @o9.c("is_confirmed") val isConfirmed: Boolean = false
)
