/*
 * Holds one hub slot's income as read by Gson from snake_case JSON keys, and carries it between
 * Android components as a `Parcelable`. `writeToParcel` and `createFromParcel` must agree field
 * for field. The order is five strings, then three nullable ints each written as a presence flag
 * and an optional value, then four strings. `equals` and `hashCode` cover the same twelve fields.
 * `uniqueKey` adds the current time, so it differs from call to call.
 */
package app.income

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Amounts are kept as strings, exactly as received, and every field may be null.
 */
data class HubSlotIncome(
        @SerializedName("hub_id") val hubId: String? = null,
        @SerializedName("hub_name") val hubName: String? = null,
        @SerializedName("slot_income_summary_id") val slotIncomeSummaryId: String? = null,
        @SerializedName("driver_id") val driverId: String? = null,
        @SerializedName("slot_id") val slotId: String? = null,
        @SerializedName("slot_date") val slotDate: Int? = null,
        @SerializedName("interval_start") val intervalStart: Int? = null,
        @SerializedName("interval_end") val intervalEnd: Int? = null,
        @SerializedName("total_income") val totalIncome: String? = null,
        @SerializedName("hub_shipping_fee_income") val hubShippingFeeIncome: String? = null,
        @SerializedName("additional_income") val additionalIncome: String? = null,
        @SerializedName("hub_bonus_income") val hubBonusIncome: String? = null,
) : Parcelable {

    /**
     * The key changes with each call unless calls fall in the same millisecond. A null id still
     * yields a key of the form `null@<millis>`.
     */
    fun uniqueKey(): String = "$slotIncomeSummaryId@${System.currentTimeMillis()}"

    /**
     * Prints one `key[value]` line per field with a trailing newline, and null values print as
     * `null`.
     */
    override fun toString(): String {
        return "hub_id[$hubId]\n" +
                "hub_name[$hubName]\n" +
                "slot_income_summary_id[$slotIncomeSummaryId]\n" +
                "driver_id[$driverId]\n" +
                "slot_id[$slotId]\n" +
                "slot_date[$slotDate]\n" +
                "interval_start[$intervalStart]\n" +
                "interval_end[$intervalEnd]\n" +
                "total_income[$totalIncome]\n" +
                "hub_shipping_fee_income[$hubShippingFeeIncome]\n" +
                "additional_income[$additionalIncome]\n" +
                "hub_bonus_income[$hubBonusIncome]\n"
    }

    /**
     * Compares all twelve fields in turn and returns false at the first difference; it must stay
     * in step with `hashCode`.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HubSlotIncome) return false
        if (hubId != other.hubId) return false
        if (hubName != other.hubName) return false
        if (slotIncomeSummaryId != other.slotIncomeSummaryId) return false
        if (driverId != other.driverId) return false
        if (slotId != other.slotId) return false
        if (slotDate != other.slotDate) return false
        if (intervalStart != other.intervalStart) return false
        if (intervalEnd != other.intervalEnd) return false
        if (totalIncome != other.totalIncome) return false
        if (hubShippingFeeIncome != other.hubShippingFeeIncome) return false
        if (additionalIncome != other.additionalIncome) return false
        if (hubBonusIncome != other.hubBonusIncome) return false
        return true
    }

    /**
     * Folds each field's hash with multiplier 31, counting null as 0, so objects equal under
     * `equals` hash the same.
     */
    override fun hashCode(): Int {
        var result = hubId?.hashCode() ?: 0
        result = 31 * result + (hubName?.hashCode() ?: 0)
        result = 31 * result + (slotIncomeSummaryId?.hashCode() ?: 0)
        result = 31 * result + (driverId?.hashCode() ?: 0)
        result = 31 * result + (slotId?.hashCode() ?: 0)
        result = 31 * result + (slotDate?.hashCode() ?: 0)
        result = 31 * result + (intervalStart?.hashCode() ?: 0)
        result = 31 * result + (intervalEnd?.hashCode() ?: 0)
        result = 31 * result + (totalIncome?.hashCode() ?: 0)
        result = 31 * result + (hubShippingFeeIncome?.hashCode() ?: 0)
        result = 31 * result + (additionalIncome?.hashCode() ?: 0)
        result = 31 * result + (hubBonusIncome?.hashCode() ?: 0)
        return result
    }


    /**
     * Zero means the parceled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the format that `HubSlotIncomeCreator` reads back; `flags` is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hubId)
        dest.writeString(hubName)
        dest.writeString(slotIncomeSummaryId)
        dest.writeString(driverId)
        dest.writeString(slotId)
        // `Parcel` has no nullable int, so a 0/1 flag goes first. For example, `slotDate` 5 writes
        // 1 then 5, while null writes only 0.
        if (slotDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(slotDate)
        }
        if (intervalStart == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(intervalStart)
        }
        if (intervalEnd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(intervalEnd)
        }
        // The four amount strings come after the int block; `writeString` also accepts null.
        dest.writeString(totalIncome)
        dest.writeString(hubShippingFeeIncome)
        dest.writeString(additionalIncome)
        dest.writeString(hubBonusIncome)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HubSlotIncome> = HubSlotIncomeCreator()
    }

    /**
     * Reads fields back in exactly the order `writeToParcel` wrote them; any change to one side
     * must be mirrored on the other.
     */
    private class HubSlotIncomeCreator : Parcelable.Creator<HubSlotIncome> {
        override fun createFromParcel(source: Parcel): HubSlotIncome {
            val hubId = source.readString()
            val hubName = source.readString()
            val slotIncomeSummaryId = source.readString()
            val driverId = source.readString()
            val slotId = source.readString()

            val slotDate: Int?
            val intervalStart: Int?
            val intervalEnd: Int?
            if (source.readInt() == 0) {
                slotDate = null
            } else {
                slotDate = source.readInt()
            }
            if (source.readInt() == 0) {
                intervalStart = null
            } else {
                intervalStart = source.readInt()
            }
            if (source.readInt() == 0) {
                intervalEnd = null
            } else {
                intervalEnd = source.readInt()
            }
            // The four trailing `readString` calls run left to right as arguments, filling
            // `totalIncome`, `hubShippingFeeIncome`, `additionalIncome` and `hubBonusIncome` in
            // the order they were written.
            return HubSlotIncome(hubId,
                    hubName,
                    slotIncomeSummaryId,
                    driverId,
                    slotId,
                    slotDate,
                    intervalStart,
                    intervalEnd,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())
        }

        /**
         * Returns an array of the requested size filled with nulls, for reading `Parcelable`
         * arrays.
         */
        override fun newArray(size: Int): Array<HubSlotIncome?> {
            return arrayOfNulls(size)
        }
    }
}
