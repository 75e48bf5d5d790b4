/*
 * Holds a bundle version, default 0, and a list of suffix strings, default empty.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class RnGrayStrategyConfig(
    @SerializedName("bundle_version")
    val bundleVersion: Long = 0,

    @SerializedName("suffix_list")
    val suffixList: List<String> = emptyList()
)
