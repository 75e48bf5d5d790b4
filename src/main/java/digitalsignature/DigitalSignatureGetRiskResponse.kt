/*
 * Gson model whose "risk" key holds a list of SPSType values.
 */
package digitalsignature

import app.result.JsonModel
import com.dalveren.sdk.spspdt.SPSType
import com.google.gson.annotations.SerializedName

data class DigitalSignatureGetRiskResponse(
    @SerializedName("risk")
    val risk: List<SPSType>
) : JsonModel()
