package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * The "success" and "ret" keys map to non-null Kotlin properties.
 */
data class DigitalSignatureInitSoftTokenResponse(
    @JsonField("success")
    val success: Boolean,
    @JsonField("ret")
    val ret: String
) : JsonModel()
