/*
 * Rebuilds a SingleFoodOrder from a Parcel by reading values in the order
 * SingleFoodOrder.writeToParcel writes them, and creates empty arrays of that type.
 * SingleFoodOrder's CREATOR companion delegates to an instance of this class. Nullable numbers are
 * read behind an int flag, where 0 means null. The two locations, the business info and the UI
 * info are rebuilt through their own CREATORs, and the delivery UI list is read as a count
 * followed by that many entries.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.Location2

class SingleFoodOrderCreator : Parcelable.Creator<SingleFoodOrder> {
    override fun createFromParcel(parcel: Parcel): SingleFoodOrder {
        val token: String?= parcel.readString()
        val autoTakeEnabled: Int?
        if (parcel.readInt() == 0) {
            autoTakeEnabled = null
        } else {
            autoTakeEnabled = parcel.readInt()
        }
        val takeEndTime: String? = parcel.readString()
        val takeDuration: Long?
        if (parcel.readInt() == 0) {
            takeDuration = null
        } else {
            takeDuration = parcel.readLong()
        }
        val pushArriveTime: String? = parcel.readString()
        // Origin is read before destination, matching the write order. Swapping the two reads
        // would swap the locations without raising any error.
        val originLocation = Location2.CREATOR.createFromParcel(parcel)
        val destLocation = Location2.CREATOR.createFromParcel(parcel)
        val businessInfo = BusinessInfo.CREATOR.createFromParcel(parcel)
        val overallUIInfo: OverallUIInfo = OverallUIInfo.CREATOR.createFromParcel(parcel)
        val numDeliveryUiInfoList: Int = parcel.readInt()
        val deliveryUiInfoList = ArrayList<DeliveryUIInfo>(numDeliveryUiInfoList)
        for (i in 1..numDeliveryUiInfoList) {
            val deliveryUiInfo = DeliveryUIInfo.CREATOR.createFromParcel(parcel)
            deliveryUiInfoList.add(deliveryUiInfo)
        }
        val assignmentType: Int?
        if (parcel.readInt() == 0) {
            assignmentType = null
        } else {
            assignmentType = parcel.readInt()
        }
        val pushSeqId: String? = parcel.readString()
        val pushSource: Int?
        if (parcel.readInt() == 0) {
            pushSource = null
        } else {
            pushSource = parcel.readInt()
        }
        // Arguments are positional, so they must follow the constructor's parameter order.
        return SingleFoodOrder(token, autoTakeEnabled, takeEndTime, takeDuration, pushArriveTime,
            originLocation, destLocation, businessInfo, overallUIInfo,deliveryUiInfoList,
            assignmentType, pushSeqId, pushSource)
    }

    override fun newArray(size: Int): Array<SingleFoodOrder?> {
        return arrayOfNulls(size)
    }
}
