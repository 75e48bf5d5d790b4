/*
 * Holds one feedback URL, with a fixed help article as default.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class FeedbackConfig(
    @SerializedName("feedback_url")
    val feedbackUrl: String = "https://help-food.example/s/article/Tài-khoản"
)
