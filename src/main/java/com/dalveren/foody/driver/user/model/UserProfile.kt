/*
 * Defines the driver profile record that Gson fills from the profile response and Room stores in
 * the "profile" table keyed by id, with ServiceType columns going through ServiceTypeConverter.
 * Constructor properties become table columns, while the @Ignore var fields are set only by
 * deserialization and hold their initial values on rows read back from Room. Derived getters
 * choose an avatar source and test the working group, and toString prints a subset of the stored
 * fields, one per line.
 */
package com.dalveren.foody.driver.user.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.model2.ServiceType
import app.model2.ServiceTypeConverter
import com.google.gson.annotations.SerializedName
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import com.dalveren.foody.driver.user.DriverArea
import com.dalveren.foody.driver.user.EnumWorkingGroup

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor and JSON
 * keys that are absent keep those defaults; area_id and shopee_account_username also declare a
 * column default for rows that lack them.
 */
@Keep
@Entity(tableName = "profile")
@TypeConverters(ServiceTypeConverter::class)
data class UserProfile(
    @PrimaryKey(autoGenerate = false)
    val id: String = "",

    @SerializedName("full_name") val name: String = "",
    @SerializedName("profile_photo") val avatarId: String = "", // MMS
    val phone: String = "",
    val email: String = "",
    val gender: Int = 0,
    val state: String = "",
    val city: String = "",
    @SerializedName("vehicle_plate_no") val vehiclePlateNo: String = "",
    @SerializedName("bank_account") val bankAccount: String = "",
    @SerializedName("emergency_contact_phone") val emergencyContactPhone: String = "",
    @SerializedName("area_id") @ColumnInfo(defaultValue = "") val area_id: String = "",
    @SerializedName("shopee_account_username") @ColumnInfo(defaultValue = "") val shopee_account_username: String = "",
    @SerializedName("belief_type") val fleetType: Int? = null,
    @SerializedName("service_type") val serviceType: ServiceType? = null,
    @SerializedName("now_id") val nowId: Int? = null,
    @SerializedName("now_uid") val nowUid: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("covid19_vaccination_status") val vaccinationStatus: Int? = null,
    @SerializedName("take_order_status") val takeOrderStatus: Int? = null,
    @SerializedName("working_group") val workingGroup: Int = 0,
    @SerializedName("tier_level") val tierLevel: Long = 0L,
    @SerializedName("is_dest_navi_enabled") val isDestNaviEnable: Int = 0
) {

    // Working-status fields of the profile response; not columns of the profile table.
    @Ignore @SerializedName("driver_service_type_list") var driverServiceTypeList: List<Int> = emptyList()
    // Starts as a fresh TierStatus rather than null, so readers need no null check when the key is
    // missing.
    @Ignore @SerializedName("tier_status") var tierStatus: TierStatus = TierStatus()
    @Ignore @SerializedName("tier_status_all") var tierStatusAll: List<TierStatus> = emptyList()
    @Ignore @SerializedName("maca_system") var macaSystem: Int = 0
    @Ignore @SerializedName("driver_system") var driverSystem: Int = 0
    @Ignore @SerializedName("delivery_type") var deliveryType: Int = 0
    @Ignore @SerializedName("non_limited_type_restricted_zones") var nonLimitedTypeRestrictedZones: List<DriverArea> = emptyList()
    // Nullable, unlike its neighbours, so an absent status stays distinct from a status of 0.
    @Ignore @SerializedName("employment_status") var employmentStatus: Int? = null
    @Ignore @SerializedName("employment_status_remark_type") var employmentStatusRemarkType: Int = 0

    // avatarId wins over avatarUrl, and in both the literal text "null" (after trimming) counts as
    // missing: avatarId " null " with a non-blank avatarUrl yields avatarUrl.
    val avatar: String?
        get() {
            return when {
                avatarId.isNotBlank() && "null" != avatarId.trim() -> {
                    if (MMSUploadServiceHelper.isUsingMMS) {
                        // An empty MMS result falls back to the GlobalConfig image URL for the
                        // same id.
                        with(MMSUploadServiceHelper) { avatarId.uploadByMMS(4504) }
                            .ifEmpty { GlobalConfig.instance.getImageUrl(avatarId) }
                    } else {
                        GlobalConfig.instance.getImageUrl(avatarId)
                    }
                }
                // Returned as stored, without trimming.
                !avatarUrl.isNullOrBlank() && "null" != avatarUrl.trim() -> avatarUrl
                else -> null
            }
        }

    // Uses the same blank and "null" tests as avatar, so it is true exactly when avatar reaches
    // its null branch.
    val isAvatarMissing: Boolean
        get() {
            val avatarMissing = avatarId.isBlank() || "null" == avatarId.trim()
            val avatarUrlMissing = avatarUrl.isNullOrBlank() || "null" == avatarUrl.trim()
            return avatarMissing && avatarUrlMissing
        }

    fun isHub(): Boolean {
        return workingGroup == EnumWorkingGroup.HUB.value
    }

    // Leaves out serviceType, nowId, isDestNaviEnable and every @Ignore field.
    override fun toString(): String {
        return "id[$id]\nname[$name]\navatarId[$avatarId]\n" +
            "phone[$phone]\nemail[$email]\ngender[$gender]\n" +
            "state[$state]\ncity[$city]\nvehiclePlateNo[$vehiclePlateNo]\n" +
            "bankAccount[$bankAccount]\nemergencyContactPhone[$emergencyContactPhone]\n" +
            "area_id[$area_id]\nshopee_account_username[$shopee_account_username]\n" +
            "fleetType[$fleetType]\n" +
            "nowUid[$nowUid]\navatarUrl[$avatarUrl]\n" +
            "vaccinationStatus[$vaccinationStatus]\ntakeOrderStatus[$takeOrderStatus]\n" +
            "workingGroup[$workingGroup]\ntierLevel[$tierLevel]\n"
    }
}
