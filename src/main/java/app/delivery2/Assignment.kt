/*
 * Describes one assignment record, which Gson maps from JSON through the SerializedName keys and
 * which moves between Android components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle fields in the same order. Each nullable Int
 * and the nested certificate is preceded by a presence flag. The certificate's bytes come from
 * Certificate2, so changing that class changes this layout too, and CREATOR rebuilds instances
 * from a parcel.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Assignment(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("express_id")
    var expressId: String? = null,
    @SerializedName("driver_id")
    var driverId: String? = null,
    @SerializedName("service_type")
    var serviceType: Int? = null,
    @SerializedName("assignment_status")
    var assignmentStatus: Int? = null,
    @SerializedName("cancel_source")
    var cancelSource: Int? = null,
    @SerializedName("cancel_reason")
    var cancelReason: Int? = null,
    @SerializedName("cancel_certs")
    var cancelCerts: Certificate2? = null,
    @SerializedName("remark")
    var remark: String? = null,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("assign_time")
    var assignTime: String? = null,
    @SerializedName("complete_time")
    var completeTime: String? = null,
    @SerializedName("cancel_time")
    var cancelTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null
): Parcelable {

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. For each flagged field the
     * first readInt is the flag, and the second readInt, taken only when the flag is nonzero, is
     * the value, so a null uses up one int and a present value two.
     */
    constructor(source: Parcel): this(
        id = source.readString(),
        expressId = source.readString(),
        driverId = source.readString(),
        serviceType = if(source.readInt() == 0) null else source.readInt(),
        assignmentStatus = if(source.readInt() == 0) null else source.readInt(),
        cancelSource = if(source.readInt() == 0) null else source.readInt(),
        cancelReason = if(source.readInt() == 0) null else source.readInt(),
        cancelCerts = if(source.readInt() == 0) null else Certificate2.CREATOR.createFromParcel(source),
        remark = source.readString(),
        createTime = source.readString(),
        assignTime = source.readString(),
        completeTime = source.readString(),
        cancelTime = source.readString(),
        updateTime = source.readString(),
    )

    override fun describeContents(): Int {return 0;}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(expressId)
        dest.writeString(driverId)
        // A null serviceType writes just 0, while a value such as 3 writes 1 then 3, matching the
        // one or two reads in the constructor.
        serviceType.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        assignmentStatus.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        cancelSource.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        cancelReason.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        // The nested certificate is written inline after its flag and read back with
        // Certificate2.CREATOR, so both sides depend on Certificate2 keeping its field order.
        cancelCerts.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(remark)
        dest.writeString(createTime)
        dest.writeString(assignTime)
        dest.writeString(completeTime)
        dest.writeString(cancelTime)
        dest.writeString(updateTime)
    }

    /**
     * The time fields are labelled with their JSON keys rather than their property names.
     */
    override fun toString(): String {
        return "Assignment(id=$id, expressId=$expressId, driverId=$driverId, serviceType=$serviceType, assignmentStatus=$assignmentStatus, cancelSource=$cancelSource, cancelReason=$cancelReason, cancelCerts=$cancelCerts, remark=$remark, create_time=$createTime, assign_time=$assignTime, complete_time=$completeTime, cancel_time=$cancelTime, update_time=$updateTime)"
    }

    companion object{
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling, and newArray returns an array of nulls for the framework to fill.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Assignment> {
            override fun createFromParcel(source: Parcel): Assignment = Assignment(source)
            override fun newArray(size: Int): Array<Assignment?> = arrayOfNulls(size)
        }
    }

}
