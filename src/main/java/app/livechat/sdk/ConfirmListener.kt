/*
 * Receives which button the user tapped in a dialog built by LiveChatDialogs.createDialog.
 */
package app.livechat.sdk

interface ConfirmListener {
    fun onPositive()
    fun onNegative()
}
