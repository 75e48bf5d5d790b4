/*
 * Holds a service type and an optional DeliverySummary mapped from JSON by Gson, and exposes the
 * summary's orderId as a derived code. It carries both fields across Android Parcels, writing each
 * one behind an int presence flag, and createFromParcel reads them back in the same order.
 */
package app.express

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.DeliverySummary
import com.google.gson.annotations.SerializedName

/**
 * desc: 聚合物流订单详情，返回ordercode与服务类型
 */
data class CommonDeliveryDTO(
    @SerializedName("service_type")
    var serviceType: Int? = null, //服务类型

    @SerializedName("delivery_order")
    var deliveryOrder: DeliverySummary? = null, //代取快递摘要信息
) : Parcelable {

    /**
     * Computed on each read, so it is null whenever deliveryOrder or its orderId is null.
     */
    val deliveryOrderCode: String? get() = deliveryOrder?.orderId

    override fun writeToParcel(out: Parcel, flags: Int) {
        serviceType.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }

        // After presence flag 1 comes the summary's own parcel layout, which
        // DeliverySummary.CREATOR must read back field for field.
        deliveryOrder.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonDeliveryDTO> {
            override fun createFromParcel(parcel: Parcel): CommonDeliveryDTO {
                return CommonDeliveryDTO(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else DeliverySummary.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CommonDeliveryDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

}
