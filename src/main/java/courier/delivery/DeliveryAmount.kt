/*
 * Holds four money amounts of a delivery as strings, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. writeToParcel and the creator
 * must mirror each other, since the four strings are written and read back in one fixed order.
 */
package courier.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryAmount(
    @SerializedName("total_shipping_fee")
    var totalShippingFee: String = "",
    @SerializedName("pay_total_amount")
    var payTotalAmount: String = "",
    @SerializedName("collect_total_amount")
    var collectTotalAmount: String = "",
    @SerializedName("parking_fee")
    var parkingFee: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(totalShippingFee)
            writeString(payTotalAmount)
            writeString(collectTotalAmount)
            writeString(parkingFee)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryAmount> = DeliveryAmountCreator()

    }

    private class DeliveryAmountCreator : Parcelable.Creator<DeliveryAmount> {
        /**
         * Reads the strings in the order writeToParcel wrote them; the !! throws on a null string,
         * which writeToParcel never produces because every field is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = DeliveryAmount(
            totalShippingFee = parcel.readString()!!,
            payTotalAmount = parcel.readString()!!,
            collectTotalAmount = parcel.readString()!!,
            parkingFee = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<DeliveryAmount?> {
            return arrayOfNulls(size)
        }

    }
}
