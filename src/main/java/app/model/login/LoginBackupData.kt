package app.model.login

import com.google.gson.annotations.SerializedName as c

data class LoginBackupData(
    @c("tobToken")
    val tobToken: String? = null,
    @c("userId")
    val userId: Long = -1,
    @c("country")
    val country: String = "",
    @c("env")
    val env: String = "",
    @c("SPC_B_EC")
    val spc_b_ec: String? = null,
) {
    /**
     * Default values fail this check, such as userId -1 or a blank country or env. spc_b_ec is not
     * checked.
     */
    val isValid: Boolean
        get() = !tobToken.isNullOrBlank() && userId > 0 && country.isNotBlank() && env.isNotBlank()
}
