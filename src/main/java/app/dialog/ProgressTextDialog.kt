/*
 * Shows a non-cancelable dialog with a looping Lottie animation and an optional text line that can
 * carry a percentage. Message and progress are held in fields, and each setter redraws the text
 * through refreshText. The show, hide and dismiss overrides drive the animation alongside the
 * dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import vn.foody.delivery.R

class ProgressTextDialog(context: Context) : Dialog(context) {

    private var messageView: TextView? = null

    var animationView: LottieAnimationView? = null

    /**
     * -1 means no progress is set; while it holds, the text line stays hidden.
     */
    private var progress = -1
    private var message = ""

    init {
        initView(context, 0)
    }

    fun initView(context: Context, progress: Int) {
        // Must run before setContentView, because Android rejects window feature requests made
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.common_progree_dialog, null, false)

        setContentView(rootView)
        window?.setDimAmount(0f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        messageView = rootView.findViewById(R.id.txt_progress)
        val lav = rootView.findViewById<LottieAnimationView>(R.id.lottie_view)
        lav.setAnimation("loading.json")
        lav.repeatCount = LottieDrawable.INFINITE
        animationView = lav
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        refreshText()
    }

    fun setMessage(message: String) {
        this.message = message
        refreshText()
    }

    fun refreshText() {
        // The line is shown only when the message is non-blank and progress is set; for example,
        // message "Uploading" with progress 40 shows "Uploading 40%".
        messageView?.visibility = if (message.isBlank() || progress == -1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (progress == -1) {
            messageView?.text = message
        } else {
            messageView?.text = "$message $progress%"
        }

    }

    override fun dismiss() {
        super.dismiss()
        animationView?.clearAnimation()
    }

    override fun hide() {
        super.hide()
        animationView?.pauseAnimation()
    }

    override fun show() {
        super.show()
        animationView?.playAnimation()
    }

    /**
     * Progress here starts at 0 and has no setter, so a dialog built with message "Saving" shows
     * "Saving 0%" rather than hiding the line.
     */
    class Builder(private val context: Context) {

        private var progress = 0
        private var message = ""

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun build(): ProgressTextDialog {
            val dialog = ProgressTextDialog(context)
            dialog.setMessage(message)
            dialog.setProgress(progress)
            return dialog
        }
    }
}
