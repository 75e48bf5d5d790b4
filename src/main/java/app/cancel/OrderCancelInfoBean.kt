/*
 * Carries a cancellation summary between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and ParcelCreator, exposed through CREATOR, reads them
 * back in that same order to rebuild the object, so the two methods must change together.
 */
package app.cancel

import android.os.Parcel
import android.os.Parcelable

data class OrderCancelInfoBean(
    val remainingOrderNum: Int?,
    val totalIncome: String?,
    val points: List<Int>?,
    val deliverySN: String?,
    val deliveryId: String?,
    val orderId: String?,
    val storeId: String?,
    val status: Int?,
    val driverDeliveryOrderId: String?,
    val completeNum: Int?,
    val serviceType: String?,
    val cancelByDriver: Boolean
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Int is written as a presence flag and then the value: 3 becomes 1, 3,
        // while null becomes just 0.
        if (remainingOrderNum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(remainingOrderNum)
        }
        // writeString accepts null itself, so String fields need no flag.
        out.writeString(totalIncome)
        // The list is written as flag, size, then elements: [5, 7] becomes 1, 2, 5, 7, and an
        // empty list becomes 1, 0, which reads back as empty rather than null.
        if (points == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(points.size)
            for (ele in points) {
                out.writeInt(ele)
            }
        }
        out.writeString(deliverySN)
        out.writeString(deliveryId)
        out.writeString(orderId)
        out.writeString(storeId)
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        out.writeString(driverDeliveryOrderId)
        if (completeNum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(completeNum)
        }
        out.writeString(serviceType)
        // The Boolean travels as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (cancelByDriver) 1 else 0)
    }

    private class ParcelCreator : Parcelable.Creator<OrderCancelInfoBean> {
        override fun createFromParcel(`in`: Parcel): OrderCancelInfoBean {
            // Each read consumes exactly what the matching write produced, so a flag of 0 means no
            // value follows.
            val remainingOrderNum: Int?
            if (`in`.readInt() == 0) {
                remainingOrderNum = null
            } else {
                remainingOrderNum = `in`.readInt()
            }
            val totalIncome = `in`.readString()
            val points: MutableList<Int>?
            if (`in`.readInt() == 0) {
                points = null
            } else {
                val pointsCount = `in`.readInt()
                // MutableList calls the initializer pointsCount times in index order, pulling the
                // elements back in the order they were written.
                points = MutableList(pointsCount) {
                    `in`.readInt()
                }
            }
            val deliverySN = `in`.readString()
            val deliveryId = `in`.readString()
            val orderId = `in`.readString()
            val storeId = `in`.readString()
            val status: Int?
            if (`in`.readInt() == 0) {
                status = null
            } else {
                status = `in`.readInt()
            }
            val driverDeliveryOrderId = `in`.readString()
            val completeNum: Int?
            if (`in`.readInt() == 0) {
                completeNum = null
            } else {
                completeNum = `in`.readInt()
            }
            val serviceType = `in`.readString()
            val cancelByDriver = `in`.readInt() != 0
            return OrderCancelInfoBean(
                remainingOrderNum,
                totalIncome,
                points,
                deliverySN,
                deliveryId,
                orderId,
                storeId,
                status,
                driverDeliveryOrderId,
                completeNum,
                serviceType,
                cancelByDriver
            )
        }

        override fun newArray(size: Int): Array<OrderCancelInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCancelInfoBean> = ParcelCreator()
    }
}
