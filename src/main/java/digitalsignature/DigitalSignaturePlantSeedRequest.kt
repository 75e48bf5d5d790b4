/*
 * Request model with nullable uid, sessionId and seed fields, named for Gson. Unlike the other
 * request models it does not extend JsonModel. Equality compares all three fields.
 */
package digitalsignature

import com.google.gson.annotations.SerializedName

class DigitalSignaturePlantSeedRequest {
    @SerializedName("uid")
    var uid: String? = null
    @SerializedName("sessionId")
    var sessionId: String? = null
    @SerializedName("seed")
    var seed: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitalSignaturePlantSeedRequest) return false

        if (uid != other.uid) return false
        if (sessionId != other.sessionId) return false
        if (seed != other.seed) return false

        return true
    }

    override fun hashCode(): Int {
        // Fold with multiplier 31 in the order uid, sessionId, seed, where a null field
        // contributes 0. An instance with all three fields null hashes to 0.
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (seed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DigitalSignaturePlantSeedRequest(uId=$uid, sessionId=$sessionId, seed=$seed)"
    }
}
