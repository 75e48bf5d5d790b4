/*
 * Holds a booking message read by Gson from status, id, booking_code and booking_type, each with
 * an empty-string default.
 */
package order2

import com.google.gson.annotations.SerializedName
import model.ActionMessage

class BookingInfo(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("booking_code")
    val bookingCode: String = "",
    @SerializedName("booking_type")
    val bookingType: String = ""
) : ActionMessage() {
    /**
     * Uses ActionMessage's toString unchanged.
     */
    override fun toString(): String {
        return super.toString()
    }

    /**
     * Equality compares only the four booking fields and ignores anything inherited from
     * ActionMessage. hashCode combines the same fields with the 31-multiplier pattern, so objects
     * that are equal hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingInfo) return false

        if (status != other.status) return false
        if (id != other.id) return false
        if (bookingCode != other.bookingCode) return false
        if (bookingType != other.bookingType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + bookingCode.hashCode()
        result = 31 * result + bookingType.hashCode()
        return result
    }
}
