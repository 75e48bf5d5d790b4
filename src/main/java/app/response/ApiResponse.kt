/*
 * Generic envelope that Gson serializes with an error code, a payload and an error message. The
 * factories set the conventions: createSuccess uses code 0 with an empty message, and createError
 * uses code 1 with the shared EMPTY payload.
 */
package app.response

class ApiResponse<T : ResponseData> : ResponseData {

  companion object {

    /**
     * One shared empty payload, so error responses still carry a non-null data field.
     */
    private val EMPTY: ResponseData = object : ResponseData() {
    }

    /**
     * success
     *
     * @param data result data
     * @return result object
     */
    fun createSuccess(data: ResponseData): ApiResponse<ResponseData> {
      return ApiResponse(0, data, "")
    }

    /**
     * error
     *
     * @param errorMessage error message info
     * @return result object
     */
    fun createError(errorMessage: String): ApiResponse<ResponseData> {
      return ApiResponse(1, EMPTY, errorMessage)
    }
  }

  @com.google.gson.annotations.SerializedName("error")
  val error: Int

  @com.google.gson.annotations.SerializedName("data")
  val data: T

  @com.google.gson.annotations.SerializedName("errorMessage")
  val errorMessage: String

  constructor(error: Int, data: T, errorMessage: String) {
    this.error = error
    this.data = data
    this.errorMessage = errorMessage
  }

}
