/*
 * Holds login settings that Gson fills from JSON keys, using SerializedName names that match the
 * property names. Every property has a default, and most of the help links default to one shared
 * constant.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginConfig(
    @SerializedName("login_page_url_prefix")
    val login_page_url_prefix: String = "food-driver.business.accounts.",
    @SerializedName("help_url_credential_changed")
    val help_url_credential_changed: String = CANNOT_LOGIN_HELP_URL,
    @SerializedName("help_url_login_expire")
    val help_url_login_expire: String = CANNOT_LOGIN_HELP_URL,
    @SerializedName("help_url_multiple_login")
    val help_url_multiple_login: String = CANNOT_LOGIN_HELP_URL,
    @SerializedName("help_url_logged_in_account_banned")
    val help_url_logged_in_account_banned: String = CANNOT_LOGIN_HELP_URL,
    @SerializedName("help_url_account_banned")
    val help_url_account_banned: String = CANNOT_LOGIN_HELP_URL,
    @SerializedName("help_url_account_deleted")
    val help_url_account_deleted: String = CANNOT_LOGIN_HELP_URL,
    @SerializedName("enable_registration")
    val enable_registration: Boolean = true,
    @SerializedName("tob_token_expire_days")
    val tob_token_expire_days: Long = 60
) {
    /**
     * AUTO_LOGOUT_HELP_URL is an alias of the shared help constant, so both names always hold the
     * same value.
     */
    companion object {
        const val CANNOT_LOGIN_HELP_URL = "https://help.example/s/article/Tài-khoản"
        const val AUTO_LOGOUT_HELP_URL = CANNOT_LOGIN_HELP_URL
    }
}
