/*
 * Gson model holding one badge name; reading it before assignment throws.
 */
package app.data

import com.google.gson.annotations.SerializedName

class BadgeInfo {
    @SerializedName("badgeName")
    lateinit var badgeName: String
}
