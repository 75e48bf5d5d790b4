/*
 * Describes one delivery package as Gson reads it from JSON through the serialized names:
 * identifiers, numeric codes, pickup and delivery addresses, distance, dimensions, weight, remark
 * and timestamps, with every field nullable and mutable. It is carried between Android components
 * as a Parcelable. writeToParcel emits the fields in declaration order and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Nullable Ints and addresses are written behind an int flag, while strings rely on the parcel's
 * own null handling.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SpxPackage(
    @SerializedName("id") var packageId: String? = null,
    @SerializedName("express_id") var expressId: String? = null,
    @SerializedName("category") var packageType: Int? = null,
    @SerializedName("service_type") var serviceType: Int? = null,
    @SerializedName("package_status") var packageStatus: Int? = null,
    @SerializedName("pickup_address") var pickupAddress: DeliveryAddress? = null,
    @SerializedName("delivery_address") var deliveryAddress: DeliveryAddress? = null,
    @SerializedName("delivery_distance") var deliveryDistance: Int? = null,
    @SerializedName("length") var length: Int? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("height") var height: Int? = null,
    @SerializedName("weight") var weight: Int? = null,
    @SerializedName("remark") var remark: String? = null,
    @SerializedName("create_time") var createTime: String? = null,
    @SerializedName("update_time") var updateTime: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        parcel.writeString(expressId)
        // Each nullable Int goes out as flag 1 followed by the value, or as a lone 0; a weight of
        // 500 writes 1 then 500, and a null weight writes only 0. The cast is needed because a var
        // property cannot be smart-cast after the null check.
        if (packageType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packageType as Int)
        }
        if (serviceType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(serviceType as Int)
        }
        if (packageStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packageStatus as Int)
        }
        if (pickupAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the flag, the address writes its own fields straight into this parcel, so that
            // layout must match what DeliveryAddress.CREATOR reads in createFromParcel.
            pickupAddress!!.writeToParcel(parcel, flags)
        }
        if (deliveryAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryAddress!!.writeToParcel(parcel, flags)
        }
        if (deliveryDistance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryDistance as Int)
        }
        if (length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(length as Int)
        }
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width as Int)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height as Int)
        }
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight as Int)
        }
        // Strings carry no separate flag, because writeString accepts null and readString returns
        // it back.
        parcel.writeString(remark)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SPXPackage(packageId=$packageId, expressId=$expressId, packageType=$packageType, serviceType=$serviceType, packageStatus=$packageStatus, pickupAddress=$pickupAddress, deliveryAddress=$deliveryAddress, deliveryDistance=$deliveryDistance, length=$length, width=$width, height=$height, weight=$weight, remark=$remark, createTime=$createTime, updateTime=$updateTime)"
    }

    companion object CREATOR : Parcelable.Creator<SpxPackage> {
        /**
         * Reads must follow writeToParcel exactly; a single missing flag read would shift all
         * later fields into the wrong properties.
         */
        override fun createFromParcel(parcel: Parcel): SpxPackage {
            // Each nullable value is preceded by a presence flag (0 = null)
            return SpxPackage(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.takeIf { it.readInt() != 0 }?.let { DeliveryAddress.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { DeliveryAddress.CREATOR.createFromParcel(it) },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<SpxPackage?> {
            return arrayOfNulls(size)
        }
    }
}
