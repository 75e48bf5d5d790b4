/*
 * Driver profile type returned by ProfileApi.getProfile, with two derived values: the first usable
 * photo URL and a city name looked up from cityId.
 */
package driver.profile2

import com.dalveren.foody.driver.grayscale.profile.VnCity
import com.google.gson.annotations.SerializedName

data class VNProfileResponse(
    @SerializedName("uid")
    val uid: Int? = null,

    @SerializedName("shopee_uid")
    val shopeeUid: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("personal_email")
    val email: String? = null,

    @SerializedName("gender")
    val gender: Int? = null,

    @SerializedName("is_online")
    val isOnline: Boolean? = null,

    @SerializedName("photos")
    val photos: List<ProfilePhoto>? = null,

    @SerializedName("working_group")
    val workingGroup: Int = -1,

    @SerializedName("vaccination_status")
    val vaccinationStatus: Int? = null,

    @SerializedName("take_order_status")
    val takeOrderStatus: Int? = null,

    @SerializedName("city_id")
    val cityId: Int? = null,

    @SerializedName("is_dest_navi_enabled")
    val isDestNaviEnable: Boolean = false
) {
    /**
     * Skips photos whose url is null, empty or blank. For example, urls ["", "a"] give "a", and a
     * null or empty photo list gives null.
     */
    val firstPhotoUrl: String?
        get() = photos?.firstOrNull { !it.url.isNullOrBlank() }?.url

    val cityName: String
        get() = when (cityId) {
            VnCity.HCM_EN.cityId -> VnCity.HCM_EN.cityName
            VnCity.HA_NOI_EN.cityId -> VnCity.HA_NOI_EN.cityName
            VnCity.THANH_HOA_EN.cityId -> VnCity.THANH_HOA_EN.cityName
            VnCity.DAK_LAK_EN.cityId -> VnCity.DAK_LAK_EN.cityName
            else -> ""
        }
}
