/*
 * Shows a bottom panel with fee details that slides in and out. The init block inflates the layout
 * straight into the popup activity, binds the data and the activity, and keeps the root and the
 * inner dialog_layout view. The popup framework must then call onPopupCreated, which installs that
 * root and slides the panel up. onPopupFinishing slides it down and suspends until the animation
 * ends. The lateinit views are set only in init, and both callbacks read them.
 */
package com.dalveren.foody.driver.income.ui

import android.content.res.Resources
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.concurrent.HandlerDispatchers
import app.databinding3.SettingsItemBinding
import app.log3.LogManager.logWarning
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import vn.foody.delivery.R
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import income.IncomeFeeDetailInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IncomeSummaryFeeDetailPopView(
    pop: PopupController,
    data: IncomeFeeDetailInfo,
    activity: PopupBase
) : PopupListener {

    companion object {
        private const val TAG = "OtherFeePopView"
    }

    private lateinit var rootView: View
    private lateinit var dialogLayout: View

    init {
        logWarning(TAG) {
            "init() >>> OtherFeeDetailInfo:${Gsons.instance.defaultGson.safelyToJsonObject(data)}"
        }
        // If inflation throws, binding stays null and the block below is skipped.
        var binding: SettingsItemBinding? = null
        try {
            binding = DataBindingUtil.setContentView(
                activity,
                R.layout.dialog_income_summary_fee_detail
            )
        } catch (ex: Resources.NotFoundException) {
            AOPHelper.logException(ex)
            AOPHelper.safelyFinishActivity(activity)
        }

        binding?.run {
            profile = data
            settings = activity
            lifecycleOwner = activity
            rootView = this.root
            dialogLayout = this.root.findViewById(R.id.dialog_layout)
        }

    }


    /**
     * Suspends the caller until the slide-out finishes, because the continuation is resumed only
     * in onAnimationEnd. Closing therefore waits about 200 ms.
     */
    override suspend fun onPopupFinishing(popupActivity: PopupBase) = suspendCoroutine<Unit> {
        // Y moves from 0 to 1 times the panel's own height, so it slides down by exactly its
        // height.
        val animation: TranslateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )
        animation.setDuration(200)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Without fillAfter, a TranslateAnimation snaps the view back when it ends. Hiding
                // it here stops the panel from reappearing.
                dialogLayout.visibility = View.GONE
                it.resume(Unit)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        dialogLayout.startAnimation(animation)
        logWarning(TAG) {
            "show() >>> otherFeeDetailPopView hide"
        }
    }

    override fun onPopupCreated(activity: PopupBase) {
        activity.setContentView(rootView)

        // The launch is tied to the activity lifecycle, so it is cancelled if the activity is
        // destroyed during the 200 ms delay.
        activity.lifecycleScope.launch(HandlerDispatchers.getMainDispatcher()) {
            delay(200)
            // The panel starts one full height below its resting place and moves up to it.
            val animation: TranslateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
            )
            animation.setDuration(200)
            dialogLayout.startAnimation(animation)
            dialogLayout.visibility = View.VISIBLE
            logWarning(TAG) {
                "show() >>> otherFeeDetailPopView show"
            }
        }
    }

    override fun onPopupDestroyed(popup: PopupBase) {
        super.onPopupDestroyed(popup)
    }

}
