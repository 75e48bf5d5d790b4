package api

/**
 * supplementInfo may be null; contractId and version default to -1.
 */
data class UpdateContractRequest(
        @o9.c("contract_id") val contractId: Int = -1,
        @o9.c("version") val version: Int = -1,
        @o9.c("supplement_info") val supplementInfo: PersonalInfo? = null
)
