/*
 * Wraps a PopupWindow whose content is the given view and shows it centred over another view.
 * Showing is deferred to the view's message queue. The popup is shown only once that view has a
 * window token, and the soft keyboard is then hidden.
 */
package webview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import res.R

class PopupWindowHelper(private val anchor: View, width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.MATCH_PARENT, focusable: Boolean = false) {
    /**
     * The anchor is passed as the popup's content view, with full-screen size by default.
     */
    var popup: PopupWindow = PopupWindow(anchor, width, height, focusable)
    private var animStyle = R.style.popup_anim

    fun show(view: View?, changeAnim: Boolean = true) {
        // A null view returns without showing anything or reporting it.
        if (view == null || view.context == null) return
        // Posting runs after pending layout, when the view may have been attached to a window.
        view.post {
            // showAtLocation needs a window token; without one the popup is skipped instead of
            // throwing.
            if (view.windowToken != null) {
                // With changeAnim false, the popup keeps whatever animationStyle it already had.
                if (changeAnim) {
                    popup.animationStyle = animStyle
                }
                popup.showAtLocation(view, Gravity.CENTER, 0, 0)
                hideKeyboard()
            }
        }
    }

    private fun hideKeyboard() {
        // Uses the anchor's context and window token, not those of the view passed to show.
        val inputMethodManager = anchor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(anchor.windowToken, 0)
    }
}
