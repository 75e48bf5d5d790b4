/*
 * Shows a near-full-screen form bound to a FaceRecognitionConfig and reports the entered max file
 * size when the dialog closes. The layout gets both the config and the dialog itself as binding
 * models. Every dismissal, including one through closeDialog, passes the value to the registered
 * ResultCallback.
 */
package face.recognition

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding3.TestFormBinding
import vn.foody.delivery.R

class FaceRecognitionConfigDialog(
    ctx: Context,
    cancelable: Boolean,
    onCancelListener: DialogInterface.OnCancelListener?
) : Dialog(ctx, cancelable, onCancelListener) {

    private var listener: ResultCallback? = null

    private val config = FaceRecognitionConfig()

    fun closeDialog() {
        dismiss()
    }

    /**
     * Returns the dialog so calls can be chained. Only the most recently set listener is kept.
     */
    fun setResultListener(listener: ResultCallback): FaceRecognitionConfigDialog {
        this.listener = listener
        return this
    }

    override fun dismiss() {
        super.dismiss()
        // The text is parsed as a Long, so blank or non-numeric input, or a number outside the
        // Long range, is reported as null. For example, "2048" gives 2048 and "2 MB" gives null.
        listener?.onResult(config.maxFileSize?.toLongOrNull())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window ?: return

        // This must stay before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val displayFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(displayFrame)
        val lp = window.attributes
        // Each dimension is 90% of the visible display frame. For example, a 1080 by 2000 frame
        // gives 972 by 1800.
        lp.width = (displayFrame.width() * 0.9f).toInt()
        lp.height = (displayFrame.height() * 0.9f).toInt()
        window.attributes = lp

        val rootBind: TestFormBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.face_recognition_config_dialog_layout,
                null,
                false
            )
        setContentView(rootBind.root)
        rootBind.firstModel = config
        rootBind.secondModel = this
    }

}
