/*
 * Holds a certificate's hash and name, which Gson reads from JSON and which travel as a
 * Parcelable, including inline inside a parcelled Assignment.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Certificate2(
    @SerializedName("hash")
    var hash: String? = null,
    @SerializedName("name")
    var name: String? = null
): Parcelable {

    constructor(source: Parcel): this(
        hash = source.readString(),
        name = source.readString(),
    )

    override fun describeContents(): Int {return 0;}

    /**
     * Writes two strings in a fixed order that the Parcel constructor reads back. Assignment
     * embeds this output directly, so a change here shifts its layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
        dest.writeString(name)
    }

    override fun toString(): String {
        return "Certificate(hash=$hash, name=$name)"
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<Certificate2> {
            override fun createFromParcel(source: Parcel): Certificate2 = Certificate2(source)
            override fun newArray(size: Int): Array<Certificate2?> = arrayOfNulls(size)
        }
    }

}
