/*
 * Fetches a PDF from a URL and hands it to the viewer's PDF view, as a function object run on a
 * background executor. The stream is opened on the calling thread, then the view is configured on
 * the UI thread with completion and error listeners built around this action. A throwable in
 * either stage is printed, recorded and reported through showError.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contract

import fd.app.core.ErrorReporting
import fd.app.core.presentation.ui.home.profile.contract.PdfLoadCompleteListener
import fd.app.core.presentation.ui.home.profile.contract.PdfLoadErrorListener
import com.github.barteksc.pdfviewer.PDFView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import vn.foody.delivery.R

class PdfLoadAction(
        private val url: String,
        private val showError: () -> Unit,
        private val activity: FdContractViewerActivity) : () -> Unit {
    override fun invoke() {
        try {
            // The network stream is opened here, before runOnUiThread, so I/O stays off the UI
            // thread.
            val source = com.github.barteksc.pdfviewer.source.InputStreamSource(FirebasePerfUrlConnection.openStream(URL(url)))
            activity.runOnUiThread {
                try {
                    val view = activity.findViewById<PDFView>(R.id.view_pdf)
                    view.b_2(source, null).apply {
                        c = PdfLoadCompleteListener(this@PdfLoadAction)
                        b = PdfLoadErrorListener(this@PdfLoadAction)
                        d = 8
                    }.a()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                    ErrorReporting.logger?.record(ex, null)
                    showError()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ErrorReporting.logger?.record(ex, null)
            showError()
        }
    }
}
