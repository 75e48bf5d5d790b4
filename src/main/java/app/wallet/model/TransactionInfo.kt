/*
 * Holds a transaction's id and creation time, read from JSON by Gson and moved between Android
 * components as a Parcelable. writeToParcel and TransactionInfoCreator must agree on field order:
 * id first, then createTime.
 */
package app.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransactionInfo(
    @SerializedName(value = "id")
    val id: String? = null,
    @SerializedName(value = "create_time")
    val createTime: String? = null
) : Parcelable {

    override fun describeContents(): Int{
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.createTime)
    }

    class TransactionInfoCreator : Parcelable.Creator<TransactionInfo> {
        override fun createFromParcel(parcel: Parcel): TransactionInfo {
            // Constructor arguments are read in the same order they were written. Both fields are
            // nullable, so a null written string can come back as null.
            return TransactionInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TransactionInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TransactionInfo> = TransactionInfoCreator()
    }
}
