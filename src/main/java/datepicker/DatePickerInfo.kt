/*
 * Bundles an optional selected day, a minimum and a maximum Date, and an integer mode, all
 * nullable, for Gson and Parcel transport. Each field is parcelled as a presence flag, followed by
 * its value only when present. The companion CREATOR reads the same layout back through a private
 * creator.
 */
package datepicker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DatePickerInfo(@SerializedName("selectedDay") var selectedDay: Date? = null,
                          @SerializedName("minDate") var minDate: Date? = null,
                          @SerializedName("maxDate") var maxDate: Date? = null,
                          @SerializedName("mode") var mode:Int? = null) : Parcelable {

    companion object CREATOR: Parcelable.Creator<DatePickerInfo> {
        private class DatePickerInfoCreator: Parcelable.Creator<DatePickerInfo> {
            /**
             * Example: selectedDay null, minDate set, maxDate null and mode 0 give the ints 0, 1,
             * year, month, day, 0, 1, 0. The flags let a mode of 0 come back as 0 rather than
             * null.
             */
            override fun createFromParcel(p0: Parcel): DatePickerInfo {

                // Each value is preceded by a flag: 0 means null
                return DatePickerInfo(if (p0.readInt()==0) null else Date.CREATOR.createFromParcel(p0),
                                        if (p0.readInt()==0) null else Date.CREATOR.createFromParcel(p0),
                                        if (p0.readInt()==0) null else Date.CREATOR.createFromParcel(p0),
                                        if (p0.readInt() != 0) p0.readInt() else null

                )
            }

            override fun newArray(p0: Int): Array<DatePickerInfo?> {
                return arrayOfNulls(p0)
            }

        }

        override fun createFromParcel(p0: Parcel): DatePickerInfo {
            return DatePickerInfoCreator().createFromParcel(p0)
        }

        override fun newArray(p0: Int): Array<DatePickerInfo?> {
            return DatePickerInfoCreator().newArray(p0)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Field order here must match createFromParcel exactly, or later values are read from the
        // wrong slots.
        if (selectedDay==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            selectedDay?.writeToParcel(dest,flags)
        }

        if (minDate==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            minDate?.writeToParcel(dest,flags)
        }

        if (maxDate==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            maxDate?.writeToParcel(dest,flags)
        }

        if (mode==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // mode is a mutable property, so Kotlin will not smart-cast it after the null check.
            dest.writeInt(mode!!)
        }
    }
}
