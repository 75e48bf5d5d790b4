/*
 * Declares what a chat screen must display: loading, warnings, notices, messages, errors, results,
 * scrolling to a message, refreshing, and switching input on or off.
 */
package app.chat2

import app.chat.wrapper.MessageWrapper
import java.util.ArrayList

interface ChatView {

    fun showLoading()

    fun hideLoading()

    fun showWarning(warning: String)

    fun showNotice(message: String)

    fun showMessage(message: String)

    fun showErrorDefault()

    fun showResult(result: Int, path: String)

    fun showMessages(messages: ArrayList<MessageWrapper>)

    fun scrollToMessage(position: Long)

    fun refresh()

    fun setEnabledState(enabled: Boolean)
}
