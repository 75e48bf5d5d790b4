/*
 * Holds a pushed batch of orders with its timing, UI and stack data, and turns it into an Android
 * Parcel and back. writeToParcel writes the values in a fixed order: each nullable number or
 * nested object gets an int flag first, and each list gets its size first.
 * CREATOR.createFromParcel reads that same sequence, so the two methods must change together.
 * Nested SingleOrder, OverallUIInfo, DeliveryUIInfo and StackInfo values are written by their own
 * writeToParcel and rebuilt by their own creators. equals and hashCode cover all twelve
 * properties.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable

/**
 * Order push that carries several orders at once.
 *
 * @property token Order token
 * @property autoTakeEnabled Whether the order is taken automatically
 * @property takeEndTime Time until which the order can be taken
 * @property takeDuration Duration during which the order can be taken
 * @property pushArriveTime Time at which the order info arrived
 * @property orderList The single orders of this push
 * @property overallUIInfo Overall UI info of the order
 * @property deliveryUiInfoList UI info of each delivery
 * @property stackInfo The info of stack order
 * @property assignmentType The type of order
 * @property pushSeqId Sequence id of the push
 * @property pushSource Source of the push
 */
class MultiOrder(
    val token: String? = null,
    val autoTakeEnabled: Int? = null,
    val takeEndTime: String? = null,
    val takeDuration: Long? = null,
    val pushArriveTime: String? = null,
    val orderList: List<SingleOrder> = emptyList(),
    val overallUIInfo: OverallUIInfo = OverallUIInfo(),
    val deliveryUiInfoList: List<DeliveryUIInfo> = emptyList(),
    val stackInfo: StackInfo? = null,
    val assignmentType: Int? = null,
    var pushSeqId: String? = null,
    var pushSource: Int? = null,
): Parcelable {
    /**
     * Reports that this object has no special contents, such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Two pushes are equal only when all twelve properties match. Lists compare element by element
     * through their elements' equals, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiOrder) return false

        if (token != other.token) return false
        if (autoTakeEnabled != other.autoTakeEnabled) return false
        if (takeEndTime != other.takeEndTime) return false
        if (takeDuration != other.takeDuration) return false
        if (pushArriveTime != other.pushArriveTime) return false
        if (orderList != other.orderList) return false
        if (overallUIInfo != other.overallUIInfo) return false
        if (deliveryUiInfoList != other.deliveryUiInfoList) return false
        if (stackInfo != other.stackInfo) return false
        if (assignmentType != other.assignmentType) return false
        // pushSeqId and pushSource are var, so changing them after the object is put into a
        // hash-based set or map changes both its equality and its hashCode.
        if (pushSeqId != other.pushSeqId) return false
        if (pushSource != other.pushSource) return false

        return true
    }

    /**
     * Folds the properties in declaration order with the multiply-by-31 step, and a null counts as
     * 0. For example, a null token gives 0, then autoTakeEnabled 1 gives 31*0+1 = 1 before
     * takeEndTime is mixed in. Keep the set of fields the same as in equals.
     */
    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = 31 * result + (autoTakeEnabled?.hashCode() ?: 0)
        result = 31 * result + (takeEndTime?.hashCode() ?: 0)
        result = 31 * result + (takeDuration?.hashCode() ?: 0)
        result = 31 * result + (pushArriveTime?.hashCode() ?: 0)
        result = 31 * result + orderList.hashCode()
        result = 31 * result + overallUIInfo.hashCode()
        result = 31 * result + deliveryUiInfoList.hashCode()
        result = 31 * result + (stackInfo?.hashCode() ?: 0)
        result = 31 * result + (assignmentType?.hashCode() ?: 0)
        result = 31 * result + (pushSeqId?.hashCode() ?: 0)
        result = 31 * result + (pushSource?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes values in exactly the order createFromParcel reads them. Any added, removed or
     * reordered write must be mirrored there, or every later read lands on the wrong data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(token)
            // Each nullable number is preceded by a flag int: 0 means null and nothing follows,
            // and 1 means the value follows. Strings need no flag because writeString encodes null
            // itself.
            if (autoTakeEnabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(autoTakeEnabled)
            }
            writeString(takeEndTime)
            if (takeDuration == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(takeDuration)
            }
            writeString(pushArriveTime)
            // Each list is written as a size int followed by its elements, which tells the reader
            // how many elements to rebuild.
            writeInt(orderList.size)
            for (singleOrder in orderList) {
                singleOrder.writeToParcel(parcel, flags)
            }
            // overallUIInfo is never null, so it is written without a flag and read back
            // unconditionally.
            overallUIInfo.writeToParcel(parcel, flags)
            writeInt(deliveryUiInfoList.size)
            for (deliveryUiInfo in deliveryUiInfoList) {
                deliveryUiInfo.writeToParcel(parcel, flags)
            }
            if (stackInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                stackInfo.writeToParcel(parcel, flags)
            }
            if (assignmentType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(assignmentType)
            }
            writeString(pushSeqId)
            if (pushSource == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pushSource!!)
            }
        }
    }

    override fun toString(): String {
        return "MultiOrder(" +
                "token=$token, " +
                "autoTakeEnabled=$autoTakeEnabled, " +
                "takeEndTime=$takeEndTime, " +
                "takeDuration=$takeDuration, " +
                "pushArriveTime=$pushArriveTime, " +
                "orderList=$orderList, " +
                "overallUIInfo=$overallUIInfo, " +
                "deliveryUiInfoList=$deliveryUiInfoList, " +
                "stackInfo=$stackInfo, " +
                "assignmentType=$assignmentType, " +
                "pushSeqId=$pushSeqId, " +
                "pushSource=$pushSource" +
                ")"
    }

    /**
     * Rebuilds instances from a parcel. Because the companion is named CREATOR, the class gets the
     * static CREATOR field that Android looks up when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<MultiOrder> {

        /** The CREATOR that @Parcelize generates is a static field that Kotlin source cannot name. */
        @Suppress("UNCHECKED_CAST")
        private inline fun <reified T : Parcelable> creatorOf(): Parcelable.Creator<T> =
            T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>

        /**
         * Reads each value in the order writeToParcel wrote it. A flag of 0 yields null, and any
         * other flag means the value follows.
         */
        override fun createFromParcel(parcel: Parcel): MultiOrder {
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
            // The count read first sizes the list. The range 1..n is empty when n is 0 or
            // negative, so in that case no element is read.
            val numOrderList: Int = parcel.readInt()
            val orderList = ArrayList<SingleOrder>(numOrderList)
            for (i in 1..numOrderList) {
                // SingleOrder and StackInfo are rebuilt through creatorOf. It looks up the public
                // static CREATOR field by reflection and throws if the class has none.
                val singleOrder = creatorOf<SingleOrder>().createFromParcel(parcel)
                orderList.add(singleOrder)
            }
            val overallUIInfo: OverallUIInfo = OverallUIInfo.CREATOR.createFromParcel(parcel)
            val numDeliveryUiInfoList: Int = parcel.readInt()
            val deliveryUiInfoList = ArrayList<DeliveryUIInfo>(numDeliveryUiInfoList)
            for (i in 1..numDeliveryUiInfoList) {
                val deliveryUiInfo = DeliveryUIInfo.CREATOR.createFromParcel(parcel)
                deliveryUiInfoList.add(deliveryUiInfo)
            }
            val stackInfo: StackInfo?
            if (parcel.readInt() == 0) {
                stackInfo = null
            } else {
                stackInfo = creatorOf<StackInfo>().createFromParcel(parcel)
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
            // All arguments are passed by position, so their order must match the constructor's
            // parameter order.
            return MultiOrder(token, autoTakeEnabled, takeEndTime, takeDuration, pushArriveTime,
                    orderList, overallUIInfo, deliveryUiInfoList, stackInfo, assignmentType,
                    pushSeqId, pushSource)
        }

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<MultiOrder?> {
            return arrayOfNulls(size)
        }
    }
}
