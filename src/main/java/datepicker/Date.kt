package datepicker

import android.os.Parcel
import android.os.Parcelable
import calendarview.CalendarDay
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to -1 when not given.
 */
data class Date(@SerializedName("year") var year:Int = -1,
                      @SerializedName("month") var month:Int =-1,
                      @SerializedName("day") var day:Int = -1 ): Parcelable {

    companion object CREATOR: Parcelable.Creator<Date> {
        private class DateCreator : Parcelable.Creator<Date> {
            override fun createFromParcel(p0: Parcel): Date {
                // Arguments are evaluated left to right, so the reads follow the order
                // writeToParcel uses: year, month, day.
                return Date(p0.readInt(),p0.readInt(),p0.readInt())
            }

            override fun newArray(p0: Int): Array<Date?> {
                return arrayOfNulls(p0)
            }

        }

        override fun createFromParcel(p0: Parcel): Date {
            return DateCreator().createFromParcel(p0)
        }

        override fun newArray(p0: Int): Array<Date?> {
            return DateCreator().newArray(p0)
        }
    }

    /**
     * The fields are passed unchanged, so -1 defaults reach CalendarDay.from as they are.
     */
    fun toCalendarDay(): CalendarDay = CalendarDay.from(year,month,day)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
        dest.writeInt(day)
    }
}
