/*
 * Full contract detail returned by the server, extending ErrorResponse2 so error fields come in
 * the same reply; Gson fills the mutable fields by their snake_case keys.
 */
package api

import app.net.ErrorResponse2

class ContractDetail : ErrorResponse2() {
    @com.google.gson.annotations.SerializedName("contract_id")
    var contractId: Int = 0

    @com.google.gson.annotations.SerializedName("version")
    var version: Int = 0

    @com.google.gson.annotations.SerializedName("contract_status")
    var contractStatus: Int = 0

    @com.google.gson.annotations.SerializedName("is_rejectable")
    var isRejectable: Boolean = false

    /**
     * Null when the reply has no supplement_info; the same PersonalInfo type is sent back through
     * UpdateContractRequest.
     */
    @com.google.gson.annotations.SerializedName("supplement_info")
    var supplementInfo: PersonalInfo? = null

    @com.google.gson.annotations.SerializedName("contract_url")
    var contractUrl: String? = null

    /**
     * Null rather than an empty array when reject_reasons is absent.
     */
    @com.google.gson.annotations.SerializedName("reject_reasons")
    var rejectReasons: Array<String>? = null
}
