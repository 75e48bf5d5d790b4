/*
 * Gson-mapped record of a saved login, with a check for whether it holds enough to use.
 */
package app.model.login

import com.google.gson.annotations.SerializedName

data class LoginBackupData(
    @SerializedName("tobToken")
    val tobToken: String? = null,
    @SerializedName("userId")
    val userId: Long = -1,
    @SerializedName("country")
    val country: String = "",
    @SerializedName("env")
    val env: String = "",
    @SerializedName("SPC_B_EC")
    val spc_b_ec: String? = null,
) {
    /**
     * Needs a non-blank token, country and env and a userId above zero, so a default-built
     * instance (userId -1) is invalid.
     */
    val isValid: Boolean
        get() = !tobToken.isNullOrBlank() && userId > 0 && country.isNotBlank() && env.isNotBlank()
}
