package driver.profile

import o9.SerializedName

/**
 * consumedQuota is 0 when not supplied.
 */
data class DestinationQuota(

    @SerializedName("consumed_quota")
    val consumedQuota: Int = 0

) {

    override fun toString(): String {
        return "DestinationQuota(consumedQuota=$consumedQuota)"
    }

}
