package obdedor

import o9.c

data class FileData(
    @c("uri") val uri: String,
    @c("size") val size: Long,
)
