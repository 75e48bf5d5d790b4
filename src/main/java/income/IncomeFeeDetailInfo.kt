/*
 * Carries a sheet title and three fee rows, each with a visibility flag, a title and a Long
 * amount, and moves them through Android Parcels; countVisible counts the rows that are shown.
 */
package income

import android.os.Parcel
import android.os.Parcelable

data class IncomeFeeDetailInfo(
    val sheetDialogTitle: String? = "",

    var alphaVisible: Boolean = false,
    val alphaFeeTitle: String? = "",
    val alphaFee: Long = 0,

    var betaVisible: Boolean = false,
    val betaFeeTitle: String? = "",
    val betaFee: Long = 0,

    var gammaVisible: Boolean = false,
    val gammaFeeTitle: String? = "",
    val gammaFee: Long = 0
) : Parcelable {

    /**
     * Counts only the true flags: alpha and gamma visible with beta hidden gives 2, and all hidden
     * gives 0.
     */
    fun countVisible() =
        mutableListOf(alphaVisible, betaVisible, gammaVisible).sumBy { if (it) 1 else 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sheetDialogTitle)

        // Booleans are written as ints, 1 or 0, and createFromParcel turns any non-zero value back
        // into true.
        out.writeInt(if (alphaVisible) 1 else 0)
        out.writeString(alphaFeeTitle)
        out.writeLong(alphaFee)

        out.writeInt(if (betaVisible) 1 else 0)
        out.writeString(betaFeeTitle)
        out.writeLong(betaFee)

        out.writeInt(if (gammaVisible) 1 else 0)
        out.writeString(gammaFeeTitle)
        out.writeLong(gammaFee)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IncomeFeeDetailInfo> {
            override fun createFromParcel(parcel: Parcel): IncomeFeeDetailInfo {
                // Constructor arguments are evaluated left to right, so the reads follow the write
                // order: the sheet title, then visible, title and fee for alpha, beta and gamma in
                // turn.
                return IncomeFeeDetailInfo(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<IncomeFeeDetailInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
