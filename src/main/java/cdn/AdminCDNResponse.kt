/*
 * Gson model for the upload reply; fileName is null when "FileName" is absent.
 */
package cdn

import com.google.gson.annotations.SerializedName

data class AdminCDNResponse(
    @field:SerializedName("FileName")
    val fileName: String? = null
)
