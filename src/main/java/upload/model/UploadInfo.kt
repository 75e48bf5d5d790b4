package upload.model

/**
 * Open Gson model mapping FileName, RequestID, ChunkID and ChunkIDs to nullable strings.
 * ObtainFileResponse extends it.
 */
open class UploadInfo constructor(
    @com.google.gson.annotations.SerializedName("FileName")
    val fileName: String? = null,
    @com.google.gson.annotations.SerializedName("RequestID")
    val requestId: String? = null,
    @com.google.gson.annotations.SerializedName("ChunkID")
    val chunkId: String? = null,
    @com.google.gson.annotations.SerializedName("ChunkIDs")
    val chunkIds: String? = null
) {

}
