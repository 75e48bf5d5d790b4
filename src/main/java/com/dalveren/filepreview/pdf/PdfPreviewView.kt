/*
 * Shows a scrollable preview of a PDF file. Construction opens a PdfPageCache asynchronously and,
 * depending on the result, either builds the page list or reports the failure. Once built, a
 * scroll listener keeps a page indicator current and hides it 1.5 seconds after the last scroll,
 * while a lifecycle observer on ON_DESTROY cancels that pending hide and closes the cache.
 */
package com.dalveren.filepreview.pdf

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filepreview.binding.PdfPreviewBinding
import app.pdf.cache.PdfPageCache
import res.StringRes
import java.io.File

@SuppressLint("ViewConstructor")
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class PdfPreviewView(context: Context, val lifecycle: Lifecycle, file: File) :
    FrameLayout(context), LifecycleObserver {

    internal val binding: PdfPreviewBinding =
        PdfPreviewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The cache opens asynchronously; on success the preview is built on the UI thread, on
        // failure the progress bar stops and the error is shown.
        PdfPageCache(file).apply {
            open {
                if (it) {
                    post { showPreview(this) }
                } else {
                    post {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(context, "can't read ${file.path}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Runs on the UI thread once the cache has opened, and ties the adapter, indicator, scroll
     * tracking and teardown to this one controller.
     */
    private fun showPreview(controller: PdfPageCache) {
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.adapter = PdfAdapter(controller)
        // init page indicator info
        binding.pageIndicator.apply {
            // Shows page 1 of the total right away, before any scroll event has fired.
            visibility = View.VISIBLE
            text = this@PdfPreviewView.context.getString(
                StringRes.sp_preview_page_indicator,
                1,
                controller.getPageCount()
            )
        }
        // Main-thread handler used only to schedule hiding the indicator; shared with the destroy
        // observer so it can cancel a pending hide.
        val handler = Handler(Looper.getMainLooper())
        with(binding) {
            recyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                            // Any scroll reveals the indicator again.
                            pageIndicator.visibility = View.VISIBLE
                            // first try to obtain last fully visible item position
                            var position = it.findLastCompletelyVisibleItemPosition()
                            if (position == -1) {
                                // nothing is fully visible, get last partially visible item position
                                position = it.findLastVisibleItemPosition()
                            }
                            // -1 means no item is visible at all, so the text and timer are left
                            // alone.
                            if (position != -1) {
                                // Positions are zero-based, so position 4 in a 10-page file is
                                // shown as page 5 of 10.
                                pageIndicator.text =
                                    this@PdfPreviewView.context.getString(
                                        StringRes.sp_preview_page_indicator,
                                        position + 1,
                                        controller.getPageCount()
                                    )
                                // Cancelling the earlier hide first means the indicator disappears
                                // 1500 ms after the last scroll event, not the first.
                                handler.removeCallbacksAndMessages(null)
                                handler.postDelayed({ pageIndicator.visibility = View.INVISIBLE }, 1_500)
                            }
                        }
                    }
                }
            )
            // On ON_DESTROY the pending hide is dropped so it cannot touch the view after
            // teardown, then the cache is closed.
            lifecycle.addObserver(
                object : LifecycleObserver {
                    @Suppress("UNUSED")
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        handler.removeCallbacksAndMessages(null)
                        controller.close()
                    }
                }
            )
        }
    }
}
