/*
 * Summary of one hub slot's income, with a display title and four amount strings plus the slot id,
 * all nullable. It is passed between Android components as a `Parcelable`: six strings are written
 * and then read back in the same order. `equals` and `hashCode` cover all six fields.
 */
package app.income

import android.os.Parcel
import android.os.Parcelable

data class IncomeSummary(
        val title: String?,
        val totalIncome: String?,
        val totalShippingFee: String?,
        val hubAdditionalIncome: String?,
        val totalHubBonusFee: String?,
        val slotId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * One `key[value]` line per field, ending with a newline; null prints as `null`.
     */
    override fun toString(): String {
        return "title[$title]\n" +
                "totalIncome[$totalIncome]\n" +
                "totalShippingFee[$totalShippingFee]\n" +
                "hubAdditionalIncome[$hubAdditionalIncome]\n" +
                "totalHubBonusFee[$totalHubBonusFee]\n" +
                "slotId[$slotId]\n"
    }

    /**
     * Field-by-field comparison that returns false at the first mismatch; keep it matched with
     * `hashCode`.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomeSummary) return false
        if (title != other.title) return false
        if (totalIncome != other.totalIncome) return false
        if (totalShippingFee != other.totalShippingFee) return false
        if (hubAdditionalIncome != other.hubAdditionalIncome) return false
        if (totalHubBonusFee != other.totalHubBonusFee) return false
        if (slotId != other.slotId) return false
        return true
    }

    /**
     * Combines the six field hashes with multiplier 31, with null counting as 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (totalIncome?.hashCode() ?: 0)
        result = 31 * result + (totalShippingFee?.hashCode() ?: 0)
        result = 31 * result + (hubAdditionalIncome?.hashCode() ?: 0)
        result = 31 * result + (totalHubBonusFee?.hashCode() ?: 0)
        result = 31 * result + (slotId?.hashCode() ?: 0)
        return result
    }

    /**
     * The order title, totalIncome, totalShippingFee, hubAdditionalIncome, totalHubBonusFee,
     * slotId must match the constructor argument order in `IncomeSummaryCreator`.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(totalIncome)
        dest.writeString(totalShippingFee)
        dest.writeString(hubAdditionalIncome)
        dest.writeString(totalHubBonusFee)
        dest.writeString(slotId)
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IncomeSummary> = IncomeSummaryCreator()
    }

    private class IncomeSummaryCreator : Parcelable.Creator<IncomeSummary> {
        /**
         * Each `readString` fills the next constructor parameter in order, so any reordering of
         * fields breaks the round trip.
         */
        override fun createFromParcel(source: Parcel): IncomeSummary {
            return IncomeSummary(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        /**
         * A null-filled array of the given size, used when reading `Parcelable` arrays.
         */
        override fun newArray(size: Int): Array<IncomeSummary?> {
            return arrayOfNulls(size)
        }
    }
}
