/*
 * Gson model with one fingerprint string, serialized under the key "fingerprint".
 */
package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

data class DigitalSignatureGetFingerprintResponse(
    @SerializedName("fingerprint")
    val fingerprint: String
) : JsonModel()
