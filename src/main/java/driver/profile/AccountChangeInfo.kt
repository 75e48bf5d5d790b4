/*
 * Carries a change to a driver account's employment status, read from snake_case JSON keys through
 * the @SerializedName annotations. Every field is nullable and defaults to null, so a key missing
 * from the payload leaves its field null.
 */
package driver.profile

import app.model2.Restriction
import com.google.gson.annotations.SerializedName

data class AccountChangeInfo(
    @SerializedName("old_employment_status")
    val oldEmploymentStatus: Int? = null,

    @SerializedName("employment_status")
    val employmentStatus: Int? = null,

    @SerializedName("employment_status_remark_type")
    var employmentStatusRemarkType: Int? = null,

    @SerializedName("employment_status_remark_text")
    var employmentStatusRemarkText: String? = null,

    @SerializedName("restriction")
    var restriction: Restriction? = null
) {

    /**
     * Lists all five fields by their Kotlin names. The restriction entry uses the Restriction
     * type's own toString through the string template.
     */
    override fun toString(): String {
        return "AccountChangeInfo(" +
                "oldEmploymentStatus=$oldEmploymentStatus, " +
                "employmentStatus=$employmentStatus, " +
                "employmentStatusRemarkType=$employmentStatusRemarkType, " +
                "employmentStatusRemarkText=$employmentStatusRemarkText, " +
                "restriction=$restriction" +
                ")"
    }

}
