/*
 * Carries a selected, a minimum and a maximum Calendar, plus switches for showing the day, month
 * and year, named for Gson and parcelable. The Calendars go through Java serialization and the
 * switches go as ints. The companion CREATOR passes reads to a private creator.
 */
package datepicker

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import com.google.gson.annotations.SerializedName

data class WheelDatePickerInfo(@SerializedName("selectedDate") var selectedDate:Calendar,
                               @SerializedName("minDate") var minDate:Calendar,
                               @SerializedName("maxDate") var maxDate:Calendar,
                               @SerializedName("showDay") var showDay:Boolean = true,
                               @SerializedName("showMonth") var showMonth:Boolean = true,
                               @SerializedName("showYear") var showYear:Boolean = true):Parcelable {

    companion object CREATOR: Parcelable.Creator<WheelDatePickerInfo> {

        private class WheelDatePickerInfoCreator : Parcelable.Creator<WheelDatePickerInfo> {
            /**
             * Reads in the write order: three Calendars, then showDay, showMonth and showYear. Any
             * nonzero int counts as true, and a null or non-Calendar value makes the cast throw.
             */
            override fun createFromParcel(parcel: Parcel) = WheelDatePickerInfo(
                    parcel.readSerializable() as Calendar,
                    parcel.readSerializable() as Calendar,
                    parcel.readSerializable() as Calendar,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )


            override fun newArray(size: Int): Array<WheelDatePickerInfo?> {
                return arrayOfNulls(size)
            }

        }


        override fun createFromParcel(parcel: Parcel): WheelDatePickerInfo {
            return WheelDatePickerInfoCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<WheelDatePickerInfo?> {
            return WheelDatePickerInfoCreator().newArray(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        // writeSerializable stores a serialized copy, so the rebuilt Calendars are new objects,
        // not the originals.
        p0.writeSerializable(selectedDate)
        p0.writeSerializable(minDate)
        p0.writeSerializable(maxDate)
        // Each boolean becomes 1 or 0.
        p0.writeInt(if (showDay) 1 else 0)
        p0.writeInt(if (showMonth) 1 else 0)
        p0.writeInt(if (showYear) 1 else 0)
    }
}
