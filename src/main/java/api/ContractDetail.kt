package api

import app.net.ErrorResponse2

/**
 * Extends ErrorResponse2; supplementInfo, contractUrl and rejectReasons default to null, other
 * fields to zero or false.
 */
class ContractDetail : ErrorResponse2() {
    @o9.c("contract_id")
    var contractId: Int = 0

    @o9.c("version")
    var version: Int = 0

    @o9.c("contract_status")
    var contractStatus: Int = 0

    @o9.c("is_rejectable")
    var isRejectable: Boolean = false

    @o9.c("supplement_info")
    var supplementInfo: PersonalInfo? = null

    @o9.c("contract_url")
    var contractUrl: String? = null

    @o9.c("reject_reasons")
    var rejectReasons: Array<String>? = null
}
