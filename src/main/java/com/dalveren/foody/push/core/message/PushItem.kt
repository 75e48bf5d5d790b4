/*
 * Record of a push item's sequence id, read type and timestamps. It is serialized by Gson and can
 * be passed between Android components as a Parcelable.
 */
package com.dalveren.foody.push.core.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushItem(
        @SerializedName("seq_id")
        val seq_id: String = "",
        @SerializedName("read_type")
        val read_type: Int = 0,
        @SerializedName("create_time")
        val create_time: String = "",
        @SerializedName("receive_time")
        val receive_time: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel; changing one without the
     * other scrambles the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seq_id)
        parcel.writeInt(read_type)
        parcel.writeString(create_time)
        parcel.writeString(receive_time)
    }

    companion object CREATOR : Parcelable.Creator<PushItem> {
        override fun createFromParcel(parcel: Parcel): PushItem {
            // Reads follow the write order: string, int, string, string. The non-null assertion
            // throws if a null string was written.
            return PushItem(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PushItem?> {
            return arrayOfNulls(size)
        }
    }
}
