/*
 * Describes a store by id, an integer partner type, a phone and a name, mapped from JSON by Gson
 * and sent through Android Parcels. The three strings and the Int are written and read in one
 * fixed order, so adding or moving a field means changing writeToParcel and createFromParcel
 * together.
 */
package courier.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryStore(
    @SerializedName("store_id")
    var storeId: String = "",
    @SerializedName("partner_type")
    var partnerType: Int = 0,
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("name")
    var name: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(storeId)
            // partnerType is stored as a raw int, so the creator must call readInt at this same
            // position, between storeId and phone.
            writeInt(partnerType)
            writeString(phone)
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryStore> = DeliveryStoreCreator()
    }

    private class DeliveryStoreCreator : Parcelable.Creator<DeliveryStore> {
        override fun createFromParcel(parcel: Parcel): DeliveryStore {
            // The !! throws on a null string, which writeToParcel never writes because the string
            // fields are non-null.
            return DeliveryStore(
                storeId = parcel.readString()!!,
                partnerType = parcel.readInt(),
                phone = parcel.readString()!!,
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeliveryStore?> {
            return arrayOfNulls(size)
        }

    }

}
