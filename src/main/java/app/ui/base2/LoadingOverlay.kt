/*
 * Shows a loading overlay inside the activity's file_prev_view FrameLayout after a 400 ms delay.
 * The hidden flag is the state that show and hide share: both flip it at once, and the delayed
 * task checks it before drawing, so work that calls hide within 400 ms never shows the overlay.
 * The view is inflated once and then only toggled between VISIBLE and GONE.
 */
package app.ui.base2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pnikosis.materialishprogress.ProgressWheel
import app.resources.BackgroundExecutor
import res.Ids
import res.Layouts
import res.Strings

class LoadingOverlay(private val activity: Activity) {

    private var progressWheel: ProgressWheel? = null
    private var labelView: TextView? = null
    private var overlayView: View? = null
    /**
     * Holds the highest percent shown so far; show and hide reset it to 0.
     */
    private var progress = 0
    private var hidden = true

    private var cancelable = false
    var linearProgress = false

    @JvmOverloads
    fun show(text: String? = null) {
        // A call while the overlay is already shown is ignored, so its text is not applied.
        if (!hidden) return
        progress = 0
        hidden = false
        BackgroundExecutor.getInstance().postDelayed(Runnable {
            // Nothing is drawn if hide ran during the delay or the activity is finishing.
            if (hidden || activity.isFinishing) return@Runnable
            if (overlayView == null) {
                val dialog = View.inflate(activity, Layouts.loading_layout, null)
                    .also { overlayView = it }
                progressWheel = dialog.findViewById<View>(Ids.progress_wheel) as ProgressWheel
                labelView = dialog.findViewById(Ids.label)
                if (cancelable) {
                    dialog.setOnClickListener { hide() }
                }
                progressWheel?.let {
                    // The label text is chosen only on first inflation. In linear mode the label
                    // keeps its layout default until setProgress writes a percent.
                    if (linearProgress) {
                        it.setLinearProgress(true)
                        it.setInstantProgress(0.0f)
                    } else if (!text.isNullOrEmpty()) {
                        labelView?.text = text
                    } else {
                        labelView?.setText(Strings.sp_label_loading)
                    }
                }
                (activity.findViewById<View>(Ids.file_prev_view) as FrameLayout)
                    .addView(dialog, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
            overlayView!!.visibility = View.VISIBLE
            if (!linearProgress) progressWheel?.spin()
        }, 400)
    }

    fun hide() {
        if (hidden) return
        progress = 0
        hidden = true
        overlayView?.visibility = View.GONE
        progressWheel?.stopSpinning()
    }

    fun setProgress(percent: Int) {
        // This does nothing until the delayed show task has inflated the wheel.
        if (progressWheel != null) {
            // 界面显示的进度需要保持单调递增的
            progress = if (progress >= percent) progress else percent
            progressWheel!!.setProgress(progress / 100f)
            labelView!!.text = progress.toString() + "%"
        }
    }
}
