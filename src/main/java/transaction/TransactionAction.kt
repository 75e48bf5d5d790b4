package transaction

import model.ActionMessage
import com.google.gson.annotations.SerializedName

/**
 * Action type and status default to -1, and the transaction id to empty.
 */
data class TransactionAction(
        @SerializedName("action_type")
        val actionType: Int = -1,
        @SerializedName("transaction_id")
        val transactionId: String = "",
        @SerializedName("status")
        val status: Int = -1
) : ActionMessage() {
    // Keeps the base message's string form instead of the data class one
    override fun toString(): String {
        return super.toString()
    }
}
