/*
 * Gson model pairing a success flag with a ret string, under the keys "success" and "ret".
 */
package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

data class DigitalSignatureInitSoftTokenResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("ret")
    val ret: String
) : JsonModel()
