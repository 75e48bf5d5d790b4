/*
 * Gson-mapped record of a KYC request: its id, its numeric type with a display name, and its
 * numeric request status, all nullable.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class EntityKycRequest(
    @SerializedName("kyc_id")
    val kycId: String? = null,
    @SerializedName("kyc_request_type")
    val kycRequestType: Int? = null,
    @SerializedName("kyc_request_type_name")
    val kycRequestTypeName: String? = null,
    @SerializedName("request_status")
    val requestStatus: Int? = null
)
