/*
 * Hosts a file preview inside a frame, covered by a loading overlay until a preview view is ready.
 * setProgress switches the overlay between an indeterminate spinner and a linear bar, and
 * showPreview hides the overlay and replaces the frame's children with the view built by
 * FilePreviewFactory, waiting until the frame is attached to a window if it is not yet.
 */
package com.dalveren.sz.library.livechat.view.filepreview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import app.file.preview.FilePreviewFactory
import app.livechat.sdk.R
import app.ui.base2.LoadingOverlay
import androidx.lifecycle.LifecycleOwner
import app.file.preview2.FilePreviewView as FilePreviewView2
import app.util.findActivity

class FilePreviewView(context: Context, attributeSet: AttributeSet): FrameLayout(context, attributeSet) {

    /**
     * The cast requires this view to be created with an Activity context.
     */
    private val loadingOverlay: LoadingOverlay = LoadingOverlay(context as Activity)

    init {
        View.inflate(context, R.layout.view_file_preview, this)
        reset()
    }

    private fun reset() {
        loadingOverlay.linearProgress = false
        loadingOverlay.show()
    }

    fun showPreview(factory: FilePreviewFactory, filePath: String) {
        loadingOverlay.hide()

        val activity = context.findActivity() ?: return
        // Returns with the overlay already hidden and no preview added when no LifecycleOwner
        // activity is found.
        val lifecycle = (activity as? LifecycleOwner)?.lifecycle ?: return
        val contentView = factory.createPreview(activity, lifecycle, filePath)
        if (ViewCompat.isAttachedToWindow(this)) {
            // removeAllViews also drops the content inflated in init.
            removeAllViews()
            addView(contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            if (contentView is FilePreviewView2) {

            }
        } else {
            // One-shot listener: it unregisters itself on the first attach, so the preview is
            // added only once.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    removeOnAttachStateChangeListener(this)
                    removeAllViews()
                    addView(contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    if (contentView is FilePreviewView2) {
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {}
            })
        }
    }

    fun setProgress(progress: Int) {
        // Values outside 0..99, such as -1 or 100, show the indeterminate spinner with a loading
        // label; 42 shows a linear bar at 42.
        if (progress < 0 || 99 < progress) {
            val isLinear = loadingOverlay.linearProgress
            loadingOverlay.linearProgress = false
            if (isLinear) {
                loadingOverlay.hide()
            }
            loadingOverlay.show( this.context.resources.getString(R.string.sp_label_loading) )
        } else {
            loadingOverlay.show()
            loadingOverlay.linearProgress = true
            loadingOverlay.setProgress(progress)
        }
    }
}
