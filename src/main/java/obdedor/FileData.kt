/*
 * Holds one picked file's URI string and byte size, which Gson serializes under the keys uri and
 * size.
 */
package obdedor

import com.google.gson.annotations.SerializedName

data class FileData(
    @SerializedName("uri") val uri: String,
    @SerializedName("size") val size: Long,
)
