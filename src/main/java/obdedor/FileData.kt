package obdedor

import com.google.gson.annotations.SerializedName as c

data class FileData(
    @c("uri") val uri: String,
    @c("size") val size: Long,
)
