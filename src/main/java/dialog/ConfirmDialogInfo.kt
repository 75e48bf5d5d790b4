/*
 * Describes a confirm dialog: its texts, an optional icon type, a dialog type, whether each button
 * click closes the dialog, an optional extras Bundle and optional highlighted content. It can be
 * filled from JSON via Gson names or passed between components as a Parcelable. The parcel carries
 * no field names, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * @param title 标题
 * @param content 内容
 * @param positiveTxt 正面按钮文字
 * @param negativeTxt 负面按钮文字
 * @param posDismissAfterClick 点击正面按钮后，是否需要关闭dialog
 * @param negDismissAfterClick 点击负面按钮后，是否需要关闭dialog
 */
data class ConfirmDialogInfo(
    @field:com.google.gson.annotations.SerializedName("title")
    var title: String = "",
    @field:com.google.gson.annotations.SerializedName("iconType")
    var iconType: Int? = null,
    @field:com.google.gson.annotations.SerializedName("content")
    var content: String = "",
    @field:com.google.gson.annotations.SerializedName("positiveTxt")
    var positiveTxt: String = "",
    @field:com.google.gson.annotations.SerializedName("negativeTxt")
    var negativeTxt: String = "",
    @field:com.google.gson.annotations.SerializedName("dialogType")
    var dialogType: Int = 3,
    @field:com.google.gson.annotations.SerializedName("posDismissAfterClick")
    var posDismissAfterClick: Boolean = true,
    @field:com.google.gson.annotations.SerializedName("negDismissAfterClick")
    var negDismissAfterClick: Boolean = true,
    @field:com.google.gson.annotations.SerializedName("extraData")
    var extraData: Bundle? = null,
    @field:com.google.gson.annotations.SerializedName("highLightContent")
    var highLightContent: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            // A presence flag comes before iconType: 0 means null and no value follows. Otherwise
            // the next int is the type, so iconType 2 is written as 1 then 2.
            if (it == 0 ) null else parcel.readInt()
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readBundle(),
        parcel.readString(),
    ) {

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with (parcel){
        writeString(title)
        // Without this flag, a null iconType could not be told apart from a real value such as 0.
        writeInt(if (iconType != null) 1 else 0)
        iconType?.also{
            writeInt(it)
        }
        writeString(content)
        writeString(positiveTxt)
        writeString(negativeTxt)
        writeInt(dialogType)
        writeInt(if (posDismissAfterClick) 1 else 0)
        writeInt(if (negDismissAfterClick) 1 else 0)
        writeBundle(extraData)
        writeString(highLightContent)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmDialogInfo> = object : Parcelable.Creator<ConfirmDialogInfo> {
            override fun createFromParcel(parcel: Parcel) = ConfirmDialogInfo(parcel)
            override fun newArray(size: Int): Array<ConfirmDialogInfo?> = arrayOfNulls(size)
        }
    }
}
