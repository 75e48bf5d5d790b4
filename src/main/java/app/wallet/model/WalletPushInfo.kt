/*
 * Pairs an optional wallet order with an optional transaction, parsed from the
 * "driver_wallet_order" and "transaction" keys and moved through a Parcel. writeToParcel hands
 * each present object to its own writeToParcel. WalletPushInfoCreator mirrors this by reading each
 * flag and, when it is nonzero, calling that type's CREATOR, so both sides must keep the
 * order-then-transaction sequence.
 */
package app.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletPushInfo(
    @SerializedName(value = "driver_wallet_order")
    val walletOrderInfo: WalletOrderInfo? = null,
    @SerializedName(value = "transaction")
    val transactionInfo: TransactionInfo? = null
) : Parcelable {

    override fun describeContents(): Int{
        return 0;
    }

    // Each nested object is preceded by a presence flag: 0 for null, 1 when written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.walletOrderInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // walletOrderInfo is a val, so the null check above smart-casts it to non-null here.
            this.walletOrderInfo.writeToParcel(out, flags)
        }
        if (this.transactionInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.transactionInfo.writeToParcel(out, flags)
        }
    }

    class WalletPushInfoCreator : Parcelable.Creator<WalletPushInfo> {
        override fun createFromParcel(parcel: Parcel): WalletPushInfo {
            return WalletPushInfo(
                if (parcel.readInt() == 0) null else WalletOrderInfo.CREATOR.createFromParcel(
                    parcel),
                if (parcel.readInt() == 0) null else TransactionInfo.CREATOR.createFromParcel(
                    parcel)
            )
        }

        override fun newArray(size: Int): Array<WalletPushInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WalletPushInfo> = WalletPushInfoCreator()
    }
}
