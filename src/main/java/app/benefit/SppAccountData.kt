/*
 * Gson model of an account's amount and its KYC approval flag; absent fields stay null.
 */
package app.benefit

import com.google.gson.annotations.SerializedName

data class SppAccountData(
    @SerializedName("amount") val amount: Long? = null,
    @SerializedName("is_kyc_approved") val isKycApproved: Boolean? = null
)
