/*
 * Wraps a unique code from JSON as an ActionMessage.
 */
package app.cancel

import model.ActionMessage
import com.google.gson.annotations.SerializedName

class UniqueCodeBean(
    @SerializedName("unique_code")
    val uniqueCode: String = "",
) : ActionMessage() {

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Equality and hashCode use only uniqueCode, so two beans with the same code are equal
     * whatever state they inherit from ActionMessage.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UniqueCodeBean) return false

        if (uniqueCode != other.uniqueCode) return false

        return true
    }

    override fun hashCode(): Int {
        return uniqueCode.hashCode()
    }
}
