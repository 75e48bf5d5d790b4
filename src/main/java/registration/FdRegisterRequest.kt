package registration

import com.google.gson.annotations.SerializedName

/**
 * Body of the self-registration call (`api/v5/driver/registration/create`).
 */
data class FdRegisterRequest(
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("identity") val identity: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("city_id") val cityId: Long,
    @SerializedName("refer_id") val referId: Long,
    @SerializedName("note") val note: String?
)
