package app.popup3

import android.os.Parcelable

/**
 * The popup info carrying parcelable data
 */
class PopParcelableInfo(

    /** Name of the popup */
    val popName: String,

    /** Data carried to popup page */
    val data: Parcelable,

    /** Id of popup page */
    val popId: String,

    /** Whether popup can be canceled */
    val cancelable: Boolean

) {

    /**
     * Judge whether popName and popId are equal
     */
    override fun equals(other: Any?): Boolean {
        // Data and cancelable are ignored: the same popName and popId means equal.
        return other is PopParcelableInfo && popName == other.popName && popId == other.popId
    }

    /**
     * Hash info with popName and popId
     */
    override fun hashCode(): Int {
        // Matches equals; e.g. names hashing to 97 and 98 give 97*31+98 = 3105.
        return popName.hashCode() * 31 + popId.hashCode()
    }

    override fun toString(): String {
        return "PopParcelableInfo(popName=$popName, data=$data, popId=$popId, cancelable=$cancelable)"
    }

}
