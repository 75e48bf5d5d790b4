package cdn

import com.google.gson.annotations.SerializedName as c

/**
 * fileName defaults to null, so callers must handle a missing name.
 */
data class AdminCDNResponse(
    @field:c("FileName")
    val fileName: String? = null
)
