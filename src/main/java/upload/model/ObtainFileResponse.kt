package upload.model

/**
 * Gson reply to an upload query, mapping FileExist and TaskPending to nullable booleans.
 */
class ObtainFileResponse(
    @com.google.gson.annotations.SerializedName("FileExist")
    val fileExist: Boolean? = null,
    @com.google.gson.annotations.SerializedName("TaskPending")
    val taskPending: Boolean? = null
) : UploadInfo() {

    /**
     * Compares only fileExist and taskPending, so two responses whose inherited UploadInfo fields
     * differ still count as equal. hashCode and toString likewise ignore the inherited fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObtainFileResponse) return false
        if (this.fileExist != other.fileExist) {
            return false
        }
        if (this.taskPending != other.taskPending) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var ret = 0
        ret = ret * 31 + (this.fileExist?.hashCode() ?: 0)
        ret = ret * 31 + (this.taskPending?.hashCode() ?: 0)
        return ret
    }

    override fun toString(): String {
        return "ObtainFileResponse(fileExist=$fileExist, taskPending=$taskPending)"
    }
}
