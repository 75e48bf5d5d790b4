/*
 * Holds the terms-of-use, privacy-policy and terms-hub links under their JSON key names, with
 * built-in defaults used when a key is absent.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class TermsConfig(
    @SerializedName("terms_url")
    val termsUrl: String =
        "https://support.example/trung-tam-ho-tro/dieu-khoan-su-dung-chinh-sach-bao-mat/#dieu-khoan-su-dung",
    @SerializedName("privacy_policy_url")
    val privatePolicyUrl: String =
        "https://support.example/trung-tam-ho-tro/dieu-khoan-su-dung-chinh-sach-bao-mat/#chinh-sach-bao-mat",
    @SerializedName("terms_hub_url")
    val termsHubUrl: String = "",
)
