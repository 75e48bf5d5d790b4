/*
 * Click handler that dismisses the dialog first and then destroys the WebView shown in it.
 */
package app.web.view

import android.app.Dialog
import android.view.View
import android.webkit.WebView

class DismissClickListener(private val dialog: Dialog, private val webView: WebView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        this.dialog.dismiss()
        this.webView.destroy()
    }
}
