/*
 * Gson-filled delivery id and page type; reading either while unset throws.
 */
package app.data

import com.google.gson.annotations.SerializedName

class DeliveryInfo {
    @SerializedName("deliveryId")
    lateinit var deliveryId: String

    @SerializedName("pageType")
    lateinit var pageType: String
}
