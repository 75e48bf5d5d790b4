package upload.model

/**
 * Open so ObtainFileResponse can extend it; every field may be absent.
 */
open class UploadInfo constructor(
    @o9.c("FileName")
    val fileName: String? = null,
    @o9.c("RequestID")
    val requestId: String? = null,
    @o9.c("ChunkID")
    val chunkId: String? = null,
    @o9.c("ChunkIDs")
    val chunkIds: String? = null
) {

}
