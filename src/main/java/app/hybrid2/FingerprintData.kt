/*
 * Gson-mapped payload carrying one nullable fingerprint string, nested inside ApiResponse.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

class FingerprintData(
    @SerializedName("fingerprint")
    val fingerprint: String? = null
)
