/*
 * Holds five optional integer flags for a delivery, filled by Gson from JSON keys and passed
 * between Android components as a Parcelable. Each flag is parceled as a presence marker followed
 * by its value, and CREATOR reads them back in the same field order, so both sides must change
 * together.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable

data class DeliveryFlags(
    @com.google.gson.annotations.SerializedName("is_instant_preparation")
    private var isInstantPreparation: Int? = null,
    @com.google.gson.annotations.SerializedName("is_dff")
    private var isDiff: Int? = null,
    @com.google.gson.annotations.SerializedName("is_group_delivery")
    private var isGroupDelivery: Int? = null,
    @com.google.gson.annotations.SerializedName("is_group_first_delivery")
    private var isGroupFirstDelivery: Int? = null,
    @com.google.gson.annotations.SerializedName("is_hub_delivery")
    private var isHubDelivery: Int? = null
) : Parcelable {


    /**
     * Only these two flags have getters here; the other three are read by toString, equality and
     * parceling.
     */
    fun getIsInstantPreparation() = isInstantPreparation

    fun getIsHubDelivery() = isHubDelivery

    override fun toString(): String =
        "Flag(isInstantPrepare=$isInstantPreparation, isDiff=$isDiff, isGroupDelivery=$isGroupDelivery, " +
            "isGroupFirstDelivery=$isGroupFirstDelivery, isHubDelivery=$isHubDelivery)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryFlags> {
            // Each flag reads a marker int first, where 0 means null and anything else means the
            // next int is the value; for example 1,5,0,... gives isInstantPreparation=5 and
            // isDiff=null.
            override fun createFromParcel(parcel: Parcel) =
                DeliveryFlags(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int): Array<DeliveryFlags?> = arrayOfNulls(size)
        }
    }

    /**
     * A set flag writes 1 then its value and a null flag writes only 0, so five null flags write
     * five zeros.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        isInstantPreparation?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        isDiff?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        isGroupDelivery?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        isGroupFirstDelivery?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        isHubDelivery?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

}
