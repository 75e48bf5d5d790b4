/*
 * Gson result model; missing fields leave success true and no error message.
 */
package app.location.model

import com.google.gson.annotations.SerializedName

class ApiResult(@SerializedName("is_success")
                var isSuccess: Boolean = true,
                @SerializedName("error_message")
                var errorMessage: String? = null)
