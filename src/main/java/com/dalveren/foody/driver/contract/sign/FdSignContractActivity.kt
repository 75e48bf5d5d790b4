/*
 * Shows a pad where the user draws a signature, then submits it to sign the contract whose id and
 * version arrive in the launch intent built by start. Drawing on the pad enables the confirm
 * button, and clearing the pad disables it again. Confirming renders the pad into a bitmap,
 * compresses it to PNG bytes and passes them to the presenter on the main dispatcher. The
 * ContractView callbacks report the outcome: success returns the reply as JSON with RESULT_OK,
 * while an outdated contract ends with RESULT_CANCELED and a contract-changed marker. Every
 * lifecycle override wraps its super call in the matching ActivityLifecycleManager begin and end
 * calls.
 */
package com.dalveren.foody.driver.contract.sign

import android.app.Activity
import android.content.Intent
import android.gesture.GestureOverlayView
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.coroutineScope
import api.SignContractReply
import app.concurrent.HandlerDispatchers
import app.contract3.ContractView
import app.databinding3.FdActivitySignContractBinding
import app.deeplink.toJson
import app.dialog.LoadingDialog
import app.popup.PopupController
import base.BaseActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.login.ui.Utils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import com.google.gson.JsonObject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import uiutil.DialogUtils
import app.util.LazyFactory.create as createLazy
import vn.foody.delivery.R
import java.io.ByteArrayOutputStream

class FdSignContractActivity : BaseActivity(), ContractView {
    /**
     * Set from the intent in onCreate and 0 when the extra is missing. It is sent unchanged to the
     * presenter on confirm.
     */
    private var contractId = 0
    private var contractVersion = 0
    private val loadingDialog by createLazy {
        LoadingDialog(this)
    }
    /**
     * Created together with the activity, with this activity passed in as its view.
     */
    private val presenter =
        FdSignContractPresenter(this)

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showErrorDefault() {
        DialogUtils.showError(
            this,
            Utils.getResString(R.string.fd_error)
        )
    }

    /**
     * The caller receives the reply as a JSON string under KEY_SIGN_CONTRACT_REPLY in its activity
     * result.
     */
    override fun onSignContractSuccess(reply: SignContractReply) {
        val intent = Intent()
        intent.putExtra(
            "KEY_SIGN_CONTRACT_REPLY",
            reply.toJson()
        )
        setResult(
            RESULT_OK,
            intent
        )
        finish()
    }

    override fun onContractErrorNotExist() {
        DialogUtils.showError(
            this,
            Utils.getResString(R.string.fd_error_contract_not_exist)
        )
    }

    override fun onContractErrorOutdated() {
        DialogUtils.showConfirm(
            this,
            Utils.getResString(R.string.fd_label_contract_changed),
            Utils.getResString(R.string.fd_error_contract_out_of_date),
            1,
            Utils.getResString(R.string.fd_action_review_contract),
            "",
            object : PopupController.OnResultListener {
                override fun onResult(
                    controller: PopupController?,
                    requestCode: Int,
                    extra: JsonObject?
                ) {
                    // The activity closes only when the dialog reports RESULT_OK. Any other code
                    // leaves this screen open.
                    if (requestCode == RESULT_OK) {
                        val intent = Intent()
                        intent.putExtra(
                            "KEY_CONTRACT_CHANGED",
                            "KEY_CONTRACT_CHANGED"
                        )
                        // The extra lets the caller tell an outdated contract apart from a plain
                        // back press, which also gives RESULT_CANCELED but carries no data.
                        setResult(
                            RESULT_CANCELED,
                            intent
                        )
                        finish()
                    }
                }
            },
            false
        )
    }

    companion object {

        /**
         * JvmStatic lets Java callers write FdSignContractActivity.start. The extra keys here must
         * match the ones onCreate reads, or the id and version fall back to 0.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            contractId: Int,
            version: Int,
            requestCode: Int
        ) {
            val intent =
                Intent(activity, FdSignContractActivity::class.java)
            intent.putExtra(
                "contract_id",
                contractId
            )
            intent.putExtra(
                "KEY_VERSION",
                version
            )
            activity.startActivityForResult(
                intent,
                requestCode
            )
        }
    }

    private lateinit var binding: FdActivitySignContractBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The begin call comes before super and the end call comes after all view setup, so the
        // whole creation is bracketed.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        contractId = intent.getIntExtra(
            "contract_id",
            0
        )
        contractVersion = intent.getIntExtra(
            "KEY_VERSION",
            0
        )
        binding = FdActivitySignContractBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adaptImmersion(
            binding.contractSignTitleBinding.toolBar,
            Utils.getResString(R.string.fd_label_signature)
        )
        // The toolbar's navigation icon behaves exactly like the system back button.
        binding.contractSignTitleBinding.toolBar.setNavigationOnClickListener { view ->
            onBackClicked(view)
        }
        binding.signPad.addOnGestureListener(object : GestureOverlayView.OnGestureListener {
            override fun onGestureStarted(
                overlay: GestureOverlayView?,
                event: MotionEvent?
            ) {
            }

            override fun onGesture(
                overlay: GestureOverlayView?,
                event: MotionEvent?
            ) {
                // Fires while a stroke is being drawn, so confirm becomes enabled as soon as the
                // pad has any ink.
                binding.confirmText.isEnabled = true
            }

            override fun onGestureEnded(
                overlay: GestureOverlayView?,
                event: MotionEvent?
            ) {
            }

            override fun onGestureCancelled(
                overlay: GestureOverlayView?,
                event: MotionEvent?
            ) {
            }
        })
        binding.resignText.setOnClickListener { view ->
            onClearClicked(view)
        }
        binding.confirmText.setOnClickListener { view ->
            onConfirmClicked(view)
        }
        ActivityLifecycleManager.createEnd(this)
    }

    public override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    public override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    public override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    private fun captureSignature(): Bitmap? {
        // The gesture is null before any stroke and has length 0 when nothing has been drawn. In
        // either case the method returns null and confirming does nothing.
        val isNotEmpty =
            binding.signPad.gesture != null && binding.signPad.gesture.length > 0.0f
        return if (isNotEmpty) {
            val signatureBitmap = Bitmap.createBitmap(
                binding.signPad.width, binding.signPad.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(signatureBitmap)
            // Drawing the view onto the canvas copies its strokes into the bitmap. ARGB_8888 keeps
            // the transparent background, which PNG preserves.
            binding.signPad.draw(canvas)
            signatureBitmap
        } else {
            null
        }
    }

    /**
     * Compresses at quality 100 into memory. For PNG the quality value has no effect, because the
     * format is lossless. On any exception the error is logged and reported, and the method
     * returns null.
     */
    fun Bitmap.getByteArray(
        compressFormat: CompressFormat = CompressFormat.JPEG,
        isRecycle: Boolean = true
    ): ByteArray? {
        var bytes: ByteArray? = null
        try {
            val baos = ByteArrayOutputStream()
            this.compress(
                compressFormat,
                100,
                baos
            )
            bytes = baos.toByteArray()
        } catch (exception: Exception) {
            LogManager.logInfo(
                tag = "FdSignContractActivity",
                msgProvider = {
                    "getByteArray error: ${
                        Log.getStackTraceString(
                            exception
                        )
                    }"
                }
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
        } finally {
            // Recycling in finally frees the bitmap whether or not compression succeeded. With
            // isRecycle true, the caller must not use the bitmap after this call.
            if (isRecycle) {
                this.recycle()
            }
        }

        return bytes
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onClearClicked(view: View) {
        // Passing false clears the strokes without a fade animation. Confirm is disabled because
        // the pad is now empty.
        binding.signPad.clear(false)
        binding.confirmText.isEnabled = false
    }

    private fun onConfirmClicked(view: View) {
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed. An empty pad or a failed compression ends it without any message to the user.
        lifecycle.coroutineScope.launch(HandlerDispatchers.immediateDispatcher) {
            val bitmap = captureSignature()
            bitmap?.let {
                val byteArray =
                    bitmap.getByteArray(
                        CompressFormat.PNG,
                        true
                    )
                byteArray?.let {
                    // Only the presenter call is switched to the main dispatcher. Capturing and
                    // compressing run on the dispatcher the coroutine was launched with.
                    withContext(HandlerDispatchers.mainDispatcher) {
                        presenter.signContract(
                            contractId,
                            contractVersion,
                            byteArray
                        )
                    }
                }
            }
        }
    }
}
