/*
 * Describes a package's size, weight, remark and category, which Gson fills from JSON and which
 * moves between Android components as a Parcelable. Every numeric field is nullable and travels as
 * a presence flag plus a value. The remark string sits between weight and packageType, so both
 * serialization directions must keep that order.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryPackage(
    @SerializedName("length")
    var length: Int? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("weight")
    var weight: Int? = null,
    @SerializedName("remark")
    var remark: String? = null,
    @SerializedName("category")
    var packageType: Int? = null,
): Parcelable {

    /**
     * Each nullable field uses one int when absent and two when present. For length 40 and a null
     * width, the reads take 1, 40 and then 0 before moving on to height.
     */
    constructor(source: Parcel): this(
        length = if(source.readInt() == 0) null else source.readInt(),
        width = if(source.readInt() == 0) null else source.readInt(),
        height = if(source.readInt() == 0) null else source.readInt(),
        weight = if(source.readInt() == 0) null else source.readInt(),
        remark = source.readString(),
        packageType = if(source.readInt() == 0) null else source.readInt(),
    )

    override fun describeContents(): Int {return 0;}

    /**
     * Fields leave in the same order the constructor consumes them, so adding a field on only one
     * side misaligns every read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        length.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        width.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        height.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        weight.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(remark)
        // packageType maps to the JSON key category and is written last, after remark.
        packageType.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

    override fun toString(): String {
        return "DeliveryPackage(length=$length, width=$width, height=$height, weight=$weight, remark=$remark, packageType=$packageType)"
    }

    companion object{
        @JvmField val CREATOR = object : Parcelable.Creator<DeliveryPackage> {
            override fun createFromParcel(source: Parcel): DeliveryPackage = DeliveryPackage(source)
            override fun newArray(size: Int): Array<DeliveryPackage?> = arrayOfNulls(size)
        }
    }

}
