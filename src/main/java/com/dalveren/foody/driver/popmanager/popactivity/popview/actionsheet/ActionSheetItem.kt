/*
 * Describes one action sheet entry and its Parcel encoding. The icon, title and id are written
 * first, then the optional icon type as a presence marker plus value. The creator reads the fields
 * back in the same order.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.dalveren.foody.driver.global.GlobalConfig

@Keep
data class ActionSheetItem(
    @DrawableRes var icon: Int = -1,
    var title: String = "",
    val itemId:Int = GlobalConfig.instance.counter.getAndIncrement(),
    val iconType: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(icon)
        dest.writeString(title)
        dest.writeInt(itemId)
        if (iconType == null) dest.writeInt(0)
        else {
            // presence marker followed by the value
            dest.writeInt(1)
            dest.writeInt(iconType)
        }
    }

    companion object{
        private class ParcelCreator : Parcelable.Creator<ActionSheetItem> {
            override fun createFromParcel(source: Parcel): ActionSheetItem {
                return source.let { item ->
                    ActionSheetItem(
                        item.readInt(),
                        source.readString()!!,
                        item.readInt(),
                        if (item.readInt() == 0) null
                        else item.readInt()
                    )
                }
            }

            override fun newArray(size: Int): Array<ActionSheetItem?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSheetItem> = ParcelCreator()
    }
}
