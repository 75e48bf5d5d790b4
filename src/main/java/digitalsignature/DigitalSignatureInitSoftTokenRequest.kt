/*
 * Gson request model with a nullable sessionId. Equality, hash and string form all depend on that
 * one field, so two instances that both lack a sessionId are equal and both hash to 0.
 */
package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

class DigitalSignatureInitSoftTokenRequest : JsonModel() {
    @SerializedName("sessionId")
    var sessionId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitalSignatureInitSoftTokenRequest) return false

        if (sessionId != other.sessionId) return false

        return true
    }

    override fun hashCode(): Int {
        return sessionId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DigitalSignatureInitSoftTokenRequest(sessionId=$sessionId)"
    }
}
