package digitalsignature

import app.result.JsonModel
import com.dalveren.sdk.spspdt.SPSType
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Maps JSON key "risk" to a list of SPSType values.
 */
data class DigitalSignatureGetRiskResponse(
    @JsonField("risk")
    val risk: List<SPSType>
) : JsonModel()
