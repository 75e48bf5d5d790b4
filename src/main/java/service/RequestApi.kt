package service

/**
 * Interface for executing requests.
 */
interface RequestApi {
    /**
     * Sends a request built from [input] and [param].
     */
    suspend fun sendRequest(input: String, param: String): Result<String>

    /**
     * Resolves the given [url].
     */
    fun resolveUrl(url: String): String

    suspend fun uploadRawPicture(file: String): Result<String>

    suspend fun uploadThumbnailPicture(fileUri: String, encryptedId: String): Result<String>

    /**
     * Fetches the configuration from the given [url].
     */
    suspend fun fetchConfig(url: String): Result<String>
}
