/*
 * Gson model carrying the token string under the key "softToken".
 */
package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

data class DigitalSignatureGetSoftTokenResponse(
    @SerializedName("softToken")
    val softToken: String
) : JsonModel()
