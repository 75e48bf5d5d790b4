/*
 * Holds one express order record, with every field nullable, and copies it to and from an Android
 * Parcel. Strings go through writeString/readString, which carry null by themselves. Each Int? and
 * the nested Certificate2 get a 0/1 marker first. createFromParcel must read in the same sequence
 * writeToParcel writes: two strings, three optional ints, a string, an optional int, a string,
 * four optional ints, the optional certificate, then eight strings.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parameter order is the order CREATOR passes the decoded values, so it must stay aligned with
 * both parcel methods.
 */
data class Express(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("order_id")
    var orderId: String? = null,

    @SerializedName("service_type")
    var serviceType: Int? = null,

    @SerializedName("express_status")
    var expressStatus: Int? = null,

    @SerializedName("collect_form")
    var collectForm: Int? = null,

    @SerializedName("collect_amount")
    var collectAmount: String? = null,

    @SerializedName("pay_to")
    var payTo: Int? = null,

    @SerializedName("pay_amount")
    var payAmount: String? = null,

    @SerializedName("assign_round")
    var assignRound: Int? = null,

    @SerializedName("flag")
    var flag: Int? = null,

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

    @SerializedName("arrive_time")
    var arriveTime: String? = null,

    @SerializedName("pickup_time")
    var pickupTime: String? = null,

    @SerializedName("complete_time")
    var completeTime: String? = null,

    @SerializedName("cancel_time")
    var cancelTime: String? = null,

    @SerializedName("update_time")
    var updateTime: String? = null

):Parcelable
{
    // i is the flags value, passed on unchanged to the nested certificate's writeToParcel.
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(orderId)
        /* Service Type */
        parcel.writeInt(if (serviceType == null) 0 else {
            parcel.writeInt(1)
            serviceType!!
        })
        /* Express Status */
        parcel.writeInt(if (expressStatus == null) 0 else {
            parcel.writeInt(1)
            expressStatus!!
        })
        /* Collection Form */
        parcel.writeInt(if (collectForm == null) 0 else {
            parcel.writeInt(1)
            collectForm!!
        })
        // No marker is needed here because Parcel.writeString accepts null and readString gives it
        // back.
        parcel.writeString(collectAmount)
        /* Pay To */
        parcel.writeInt(
            if(payTo == null) 0
            else {
                parcel.writeInt(1)
                payTo!!
            })
        parcel.writeString(payAmount)
        /* Assign Round */
        parcel.writeInt(
            if(assignRound == null) 0
            else {
                parcel.writeInt(1)
                assignRound!!
            })
        /* Flag */
        parcel.writeInt(
            if(flag == null) 0
            else {
                parcel.writeInt(1)
                flag!!
            })
        /* Cancel Source */
        parcel.writeInt(
            if(cancelSource == null) 0
            else {
                parcel.writeInt(1)
                cancelSource!!
            })
        /* Cancel Reason */
        parcel.writeInt(
            if(cancelReason == null) 0
            else {
                parcel.writeInt(1)
                cancelReason!!
            })
        /* Cancel Certificate */
        if(cancelCerts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is required because cancelCerts is a var and can't be smart-cast after the
            // null check.
            cancelCerts!!.writeToParcel(parcel, i)
        }
        // These eight strings end the layout; their order must match the final eight readString
        // calls in createFromParcel.
        parcel.writeString(remark)
        parcel.writeString(createTime)
        parcel.writeString(assignTime)
        parcel.writeString(arriveTime)
        parcel.writeString(pickupTime)
        parcel.writeString(completeTime)
        parcel.writeString(cancelTime)
        parcel.writeString(updateTime)
    }

    // Returning 0 declares that no file descriptors are among the flattened contents.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Express> {
            // Each field's reads run in argument order. When a marker readInt returns 0 no value
            // follows, so the next read already belongs to the following field.
            override fun createFromParcel(parcel: Parcel): Express =
                Express(
                    /* Id */
                    parcel.readString(),
                    /* Order Id */
                    parcel.readString(),
                    /* Service Type */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Express Status */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Collection Form */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Collection Amount */
                    parcel.readString(),
                    /* Pay To */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Pay Amount */
                    parcel.readString(),
                    /* Assign Round */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Flag */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Cancel Source */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Cancel Reason */
                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),
                    /* Cancel Certificate */
                    if(parcel.readInt() == 0) null
                    else Certificate2.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            // Array factory required by Parcelable.Creator; all slots start as null.
            override fun newArray(i: Int) = arrayOfNulls<Express>(i)
        }
    }
}
