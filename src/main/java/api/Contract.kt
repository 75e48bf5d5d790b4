/*
 * Contract summary whose numeric contract_status drives both a display color and a localized
 * label, and decides whether the contract can be signed. The three methods read only that status
 * code.
 */
package api

import androidx.annotation.ColorRes
import app.debug.AppContextHolder
import vn.foody.delivery.R

data class Contract(
    @com.google.gson.annotations.SerializedName("contract_id") val contractId: Int = 0,
    @com.google.gson.annotations.SerializedName("contract_type")
    val contractType: Int = 0,
    @com.google.gson.annotations.SerializedName("contract_status")
    val contractStatus: Int = 0
) {
    @ColorRes
    fun getStatusColor(): Int {
        // Codes 10 and 12 share the warning color with 20, and 21 alone maps to the error color.
        // Any code not listed, such as 0 when the status is missing, falls back to the title
        // color.
        return when (contractStatus) {
            10, 12 -> R.color.fd_warning_text
            20 -> R.color.fd_warning_text
            21 -> R.color.fd_error
            30 -> R.color.fd_success
            11, 13 -> R.color.fd_secondary_blue
            else -> R.color.fd_text_title // Default case
        }
    }

    /**
     * Reads strings through AppContextHolder.requireContext(), so a context must be available
     * whenever this is called. A status not listed, such as 0, returns an empty string.
     */
    fun getStatusText(): String {
        return when (contractStatus) {
            30 -> AppContextHolder.requireContext().getString(R.string.fd_label_contract_status_completed)
            20 -> AppContextHolder.requireContext().getString(R.string.fd_label_contract_status_reviewing)
            21 -> AppContextHolder.requireContext().getString(R.string.fd_label_contract_status_reviewing_with_issue)
            10, 12 -> AppContextHolder.requireContext().getString(R.string.fd_label_contract_status_generating)
            // Code 11 reads as ready to sign and 13 as ready to submit, yet isSignable treats both
            // the same.
            11 -> AppContextHolder.requireContext().getString(R.string.fd_label_contract_status_ready_to_sign)
            13 -> AppContextHolder.requireContext().getString(R.string.fd_label_contract_status_ready_to_submit)
            else -> ""
        }
    }

    /**
     * True only for 11 and 13, the same two codes that getStatusColor shows in secondary blue.
     */
    fun isSignable(): Boolean = contractStatus == 11 || contractStatus == 13
}
