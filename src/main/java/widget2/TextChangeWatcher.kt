/*
 * Turns TextWatcher events into one argument-free TextChangeListener call, made during
 * onTextChanged.
 */
package widget2

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(private val callback: TextChangeListener?) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text and range are dropped; a null callback makes this a no-op.
        callback?.onChanged()
    }

    override fun afterTextChanged(s: Editable?) {}
}
