/*
 * Gson request model with a nullable uid. Equality and hash depend only on uid, so two instances
 * with a null uid are equal.
 */
package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

class DigitalSignatureGetSoftTokenRequest : JsonModel() {
    @SerializedName("uid")
    var uid: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitalSignatureGetSoftTokenRequest) return false

        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        return uid?.hashCode() ?: 0
    }

    /**
     * The printed label reads uId, unlike the uid property and its JSON key.
     */
    override fun toString(): String {
        return "DigitalSignatureGetSoftTokenRequest(uId=$uid)"
    }
}
