package gallery.browser

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saves a list view's position, updatedAt and count alongside the parent view state, so they
 * survive recreation. writeToParcel writes the superstate and then the three fields. The private
 * Parcel constructor, reached only through CREATOR, reads them back in the same order.
 */
internal class ListSavedState : View.BaseSavedState {
    var position: Int = 0
    var updatedAt: Long = 0
    var count :Int = 0

    constructor(superState: Parcelable) : super(superState)

    /**
     * A null dest writes nothing, neither the superstate nor the fields.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        if (dest != null) {
            super.writeToParcel(dest, flags)
        }
        dest?.writeInt(position)
        dest?.writeLong(updatedAt)
        dest?.writeInt(count)
    }

    /**
     * Must read int, long, int in exactly the order writeToParcel wrote them, or every later value
     * shifts.
     */
    private constructor(stateParcel: Parcel) : super(stateParcel) {
        position = stateParcel.readInt()
        updatedAt = stateParcel.readLong()
        count = stateParcel.readInt()
    }

    class ListSavedStateCreator : Parcelable.Creator<ListSavedState>{
        override fun createFromParcel(source: Parcel): ListSavedState {
            return ListSavedState(source)
        }

        override fun newArray(size: Int): Array<ListSavedState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListSavedState> = ListSavedStateCreator()
    }

}
