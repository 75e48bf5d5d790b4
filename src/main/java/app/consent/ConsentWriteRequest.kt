/*
 * Request body serialized by Gson with a single consent_id field, which toString echoes.
 */
package app.consent

import com.google.gson.annotations.SerializedName

data class ConsentWriteRequest(
    @SerializedName("consent_id") val consentId: String = ""
) {
    override fun toString(): String {
        return "ConsentWriteRequest(consentId=$consentId)"
    }
}
