/*
 * Describes a wallet order (id, type, status, amount and two timestamps) for Gson parsing and
 * Parcelable transfer. writeToParcel emits id, type, status, amount, initTime and createTime in
 * that fixed order. WalletOrderInfoCreator reads them back in the same sequence, so adding,
 * removing or reordering a field means changing both methods together.
 */
package app.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletOrderInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("order_type")
    val type: Int = 0,
    @SerializedName("status")
    val status: Int = -1,
    @SerializedName("amount")
    val amount: String = "0",
    @SerializedName("initial_time")
    val initTime: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        // The two Ints sit between the id and amount strings, and reading must follow this exact
        // interleaving.
        out.writeInt(this.type)
        out.writeInt(this.status)
        out.writeString(this.amount)
        out.writeString(this.initTime)
        out.writeString(this.createTime)
    }

    class WalletOrderInfoCreator : Parcelable.Creator<WalletOrderInfo> {
        override fun createFromParcel(parcel: Parcel): WalletOrderInfo {
            // id and amount have non-null types, so readString()!! throws a NullPointerException
            // if either slot holds a null string. initTime and createTime stay nullable.
            return WalletOrderInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WalletOrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WalletOrderInfo> = WalletOrderInfoCreator()
    }
}
