/*
 * Request naming the contract id to fetch.
 */
package api

import app.deeplink.toJsonNode
import com.dalveren.android.base.common.gson.Gsons

data class GetContractRequest(
        @com.google.gson.annotations.SerializedName("contract_id") val contractId: Int = -1
) {
    /**
     * Converts the toJsonNode() result into a string-keyed, string-valued map through the default
     * Gson and a TypeToken.
     */
    fun toMap(): Map<String, String> = Gsons.getDefaultGson().fromJson(this.toJsonNode(), object : com.google.gson.reflect.TypeToken<Map<String, String>>() {}.type)
}
