/*
 * Shows a fixed-size, non-cancelable loading dialog whose content is a looping Lottie animation.
 * The constructor inflates the layout, sizes it and loads the animation once. The show, hide and
 * dismiss overrides then start, pause and clear that animation in step with the dialog's
 * visibility.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.debug.AppContextHolder
import com.dalveren.android.foody.kit.ui.DisplayHelper
import vn.foody.delivery.R

class LoadingDialog(context: Context) : Dialog(context) {

    lateinit var mView: View

    /**
     * Size in dp, converted to pixels by applySize; the constructor applies it once, so changing
     * these later needs another applySize call.
     */
    var width = 126
    var height = 126

    var animationView: LottieAnimationView? = null

    init {
        initView(context)
    }

    fun initView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        mView = layoutInflater.inflate(R.layout.common_loading_dialog, null, false)
        setContentView(mView)

        applySize()

        window?.setDimAmount(0f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val lav = mView.findViewById<LottieAnimationView>(R.id.lottie_view)
        lav.setAnimation("loading.json")
        lav.repeatCount = LottieDrawable.INFINITE
        animationView = lav
    }

    fun applySize() {
        // If the inflated view has no layout params yet, both size assignments are skipped.
        val lp = mView.layoutParams
        lp?.width =
            DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), width)
        lp?.height =
            DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), height)
        mView.layoutParams = lp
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

}
