/*
 * Max file size as nullable text, bound and later parsed by FaceRecognitionConfigDialog.
 */
package face.recognition

data class FaceRecognitionConfig(
    var maxFileSize: String? = null
) {
    override fun toString(): String {
        return "FaceRecognitionConfigBean(maxFileSize=$maxFileSize)"
    }
}
