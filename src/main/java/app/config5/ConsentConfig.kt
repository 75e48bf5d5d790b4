/*
 * Gson-mapped consent settings: two boolean switches and four page URLs, each falling back to a
 * built-in default when its key is absent.
 */
package app.config5

import com.google.gson.annotations.SerializedName

/**
 * Both switches default to false, and because every field has a default, Kotlin gives this class a
 * no-arg constructor for Gson to use.
 */
data class ConsentConfig(
    @SerializedName("consent_spx_enable")
    val consentSpxEnable: Boolean = false,

    @SerializedName("consent_food")
    val consentFood: String = "https://driver-portal.example/onboarding/food-terms",

    @SerializedName("consent_privacy_policy")
    val consentPrivacyPolicy: String = "https://driver-portal.example/onboarding/privacy-policy",

    @SerializedName("consent_spx")
    val consentSpx: String = "https://driver-portal.example/onboarding/instant-terms",

    @SerializedName("consent_same_day_required")
    val consentSameDayRequired: Boolean = false,

    @SerializedName("consent_same_day")
    val consentSameDay: String = "https://mall.example/m/driver-sameday-terms?__mobile__=1&hidebar=1"
)
