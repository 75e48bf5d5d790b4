/*
 * Holds the consumed destination quota, read from consumed_quota, with 0 as the default.
 */
package driver.profile

import com.google.gson.annotations.SerializedName

data class DestinationQuota(

    @SerializedName("consumed_quota")
    val consumedQuota: Int = 0

) {

    override fun toString(): String {
        return "DestinationQuota(consumedQuota=$consumedQuota)"
    }

}
