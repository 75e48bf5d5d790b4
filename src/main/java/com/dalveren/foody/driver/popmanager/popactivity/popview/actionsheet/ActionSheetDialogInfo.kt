/*
 * Carries the entries and cancel-button text for an action sheet across a Parcel. Writing puts the
 * entry count first, then each entry in its own encoding, then the text. The creator reads them
 * back in that exact order, so both sides must change together.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ActionSheetDialogInfo(
    var items: ArrayList<ActionSheetItem> = ArrayList(),
    var negativeTxt: String = ""
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count prefix tells the reader how many entries to decode before it reaches the text.
        dest.writeInt(items.size)
        for(i in items)
            i.writeToParcel(dest, flags)
        dest.writeString(negativeTxt)
    }

    companion object{
        private class ParcelCreator : Parcelable.Creator<ActionSheetDialogInfo> {
            override fun createFromParcel(source: Parcel): ActionSheetDialogInfo {
                return source.let {item ->
                    var itemsInt = item.readInt()
                    var items: ArrayList<ActionSheetItem> = ArrayList(itemsInt)
                    // Counts down from the prefix; a count of zero reads no entries and goes
                    // straight to the text.
                    while (itemsInt > 0) {
                        val tmp = ActionSheetItem.CREATOR.createFromParcel(item)
                        items.add(tmp)
                        itemsInt--
                    }
                    val negativeTxt = source.readString()!!
                    ActionSheetDialogInfo(items, negativeTxt)
                }
            }

            override fun newArray(size: Int): Array<ActionSheetDialogInfo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSheetDialogInfo> = ParcelCreator()
    }
}
