/*
 * Holds the income text, incentive points and labels for an order, and writes them to and reads
 * them from an Android Parcel in one fixed order. Each list is stored as a size int followed by
 * its elements: incentive points as plain ints, and labels each as a serialized Pair.
 * createFromParcel must keep the same order as writeToParcel.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable

class OverallUIInfo(
    val income: String = "",
    val incentivePointList: List<Int> = emptyList(),
    val labelList: List<Pair<Int, String>> = emptyList(),
): Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverallUIInfo) return false

        if (income != other.income) return false
        if (incentivePointList != other.incentivePointList) return false
        if (labelList != other.labelList) return false

        return true
    }

    /**
     * Mixes income, then incentivePointList, then labelList with the multiply-by-31 step. None of
     * them can be null, so no 0 fallback is needed.
     */
    override fun hashCode(): Int {
        var result = income.hashCode()
        result = 31 * result + incentivePointList.hashCode()
        result = 31 * result + labelList.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(income)
            writeInt(incentivePointList.size)
            for (incentivePoint in incentivePointList) {
                writeInt(incentivePoint)
            }
            writeInt(labelList.size)
            for (label in labelList) {
                writeSerializable(label)
            }
        }
    }

    override fun toString(): String {
        return "OverallUIInfo(" +
                "income=$income, " +
                "incentivePointList=$incentivePointList, " +
                "labelList=$labelList" +
                ")"
    }

    companion object CREATOR : Parcelable.Creator<OverallUIInfo> {

        override fun createFromParcel(parcel: Parcel): OverallUIInfo {
            // income is written from a non-null String, so readString returns non-null here when
            // the parcel came from writeToParcel.
            val income: String = parcel.readString()!!
            val numIncentivePointList: Int = parcel.readInt()
            val incentivePointList = ArrayList<Int>(numIncentivePointList)
            for (i in 1..numIncentivePointList) {
                incentivePointList.add(parcel.readInt())
            }
            val numLabelList: Int = parcel.readInt()
            val labelList = ArrayList<Pair<Int, String>>(numLabelList)
            for (i in 1..numLabelList) {
                // Each label comes back through Java serialization and is cast to Pair<Int,
                // String>. The loop reads exactly the label count that was written before the
                // labels.
                labelList.add(parcel.readSerializable() as Pair<Int, String>)
            }
            return OverallUIInfo(income, incentivePointList, labelList)
        }

        override fun newArray(size: Int): Array<OverallUIInfo?> {
            return arrayOfNulls(size)
        }
    }
}
