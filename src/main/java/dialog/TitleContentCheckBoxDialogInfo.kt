/*
 * Holds a dialog's title, content, two button labels and whether each button click closes the
 * dialog. It is mapped from JSON by Gson field names and passed between Android components as a
 * Parcelable. The parcel holds four strings and then two int flags, with no names, so the
 * constructor has to read them back in the order writeToParcel writes them.
 */
package dialog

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
data class TitleContentCheckBoxDialogInfo(
    @field:com.google.gson.annotations.SerializedName("title")
    var title: String = "",
    @field:com.google.gson.annotations.SerializedName("content")
    var content: String = "",
    @field:com.google.gson.annotations.SerializedName("positiveTxt")
    var positiveTxt: String = "",
    @field:com.google.gson.annotations.SerializedName("negativeTxt")
    var negativeTxt: String = "",
    @field:com.google.gson.annotations.SerializedName("posDismissAfterClick")
    var posDismissAfterClick: Boolean = true,
    @field:com.google.gson.annotations.SerializedName("negDismissAfterClick")
    var negDismissAfterClick: Boolean = true,
) : Parcelable {

    /**
     * The !! holds because writeToParcel only writes the non-null String properties at these
     * positions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    ) {

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with (parcel){
        writeString(title)
        writeString(content)
        writeString(positiveTxt)
        writeString(negativeTxt)
        // true is written as 1 and false as 0; the constructor treats any non-zero int as true.
        writeInt(if (posDismissAfterClick) 1 else 0)
        writeInt(if (negDismissAfterClick) 1 else 0)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<TitleContentCheckBoxDialogInfo> = object : Parcelable.Creator<TitleContentCheckBoxDialogInfo> {
            override fun createFromParcel(parcel: Parcel) = TitleContentCheckBoxDialogInfo(parcel)
            override fun newArray(size: Int): Array<TitleContentCheckBoxDialogInfo?> = arrayOfNulls(size)
        }
    }
}
