/*
 * Produces a PDF file from a PrintDocumentAdapter by driving the adapter's layout and write steps
 * from a suspending function. printToPdf suspends and calls onLayout. When layout finishes,
 * PdfLayoutCallback opens the target file and calls onWrite. The anonymous write callback closes
 * the descriptor and hands each outcome to PdfWriteCallback, which resumes the coroutine. Every
 * cancel or failure along the way resumes it with a RuntimeException, so printToPdf returns
 * normally only after a non-empty page range was reported.
 */
package pdf

import android.annotation.SuppressLint
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class PdfPrinter {
    @SuppressLint("NewApi")
    suspend fun printToPdf(attributes: PrintAttributes, adapter: PrintDocumentAdapter, file: File) {
        // The coroutine stays suspended until a layout or write callback resumes it. Old
        // attributes, cancellation signal and extras are all passed as null.
        suspendCancellableCoroutine<Unit> { continuation ->
            adapter.onLayout(null, attributes, null, PdfLayoutCallback(adapter, file, continuation), null)
        }
    }

    class PdfLayoutCallback(private val adapter: PrintDocumentAdapter, private val file: File, private val continuation: CancellableContinuation<Unit>) : PrintDocumentAdapter.LayoutResultCallback() {
        override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
            // The file is opened, and created if absent, only after layout succeeds. Each of the
            // three write outcomes below closes this descriptor before reporting.
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE)
            val writeCallback = PdfWriteCallback(continuation)
            // Requests every page, with a fresh CancellationSignal that nothing here ever cancels.
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), descriptor, CancellationSignal(),
                    object : PrintDocumentAdapter.WriteResultCallback() {
                        override fun onWriteFinished(pages: Array<out PageRange>) {
                            descriptor.close()
                            writeCallback.onWriteFinished(pages)
                        }

                        override fun onWriteCancelled() {
                            descriptor.close()
                            writeCallback.onWriteCancelled()
                        }

                        override fun onWriteFailed(error: CharSequence?) {
                            descriptor.close()
                            writeCallback.onWriteFailed(error)
                        }
                    })
        }

        override fun onLayoutCancelled() {
            super.onLayoutCancelled()
            // Layout cancel and failure resume with an exception, so printToPdf throws instead of
            // returning.
            continuation.resumeWithException(RuntimeException("Pdf onLayout canceled"))
        }

        override fun onLayoutFailed(error: CharSequence?) {
            super.onLayoutFailed(error)
            // A null error becomes the message "null" through toString().
            continuation.resumeWithException(RuntimeException(error.toString()))
        }

        class PdfWriteCallback(private val continuation: CancellableContinuation<Unit>) : PrintDocumentAdapter.WriteResultCallback() {
            override fun onWriteFinished(pages: Array<out PageRange>) {
                super.onWriteFinished(pages)
                // An empty page array counts as failure, so success is never reported without
                // written pages.
                if (pages.isNotEmpty()) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(RuntimeException("Pdf file pages is empty"))
                }
            }

            @SuppressLint("NewApi")
            override fun onWriteCancelled() {
                super.onWriteCancelled()
                continuation.resumeWithException(RuntimeException("Pdf file on write cancelled"))
            }

            override fun onWriteFailed(error: CharSequence?) {
                super.onWriteFailed(error)
                continuation.resumeWithException(RuntimeException(error.toString()))

            }
        }
    }
}
