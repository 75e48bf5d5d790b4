package com.dalveren.foody.driver.order

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import app.debug.AppContextHolder
import app.order.BusinessInfo
import app.order.OverallUIInfo
import app.pop.ParcelablePopRenderer
import app.pop.PopConfigProvider
import app.pop.PopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.popup3.PopRequest
import app.services.SpearServiceLoader
import com.dalveren.android.popmanager.IPopManager
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zr.ActivityPopWrapper

/**
 * An auto-accepted order's pop reports the assignment as its page is created, while it is shown.
 */
@RunWith(RobolectricTestRunner::class)
class AutoAcceptOrderPopViewTest {

    private class CountingViewModel : AbsAutoAcceptOrderViewModel<Bundle>() {
        var reads = 0
        override val pageName: String? = null
        override val trackingItems: List<BusinessInfo>
            get() = emptyList<BusinessInfo>().also { reads++ }
        override val trackerSource: OverallUIInfo
            get() = TODO()

        inner class Actions(activity: PopupBase) : ClickHandler(activity) {
            override fun getTracker(): JsonObject? = null
            override fun onAccept() = Unit
            override fun trackEvent(action: String?, target: String?) = Unit
        }
    }

    @Test
    fun assignmentIsReportedWhenThePopPageIsCreated() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        val model = CountingViewModel()
        // Renderers stay registered across tests, so this one takes only its own pop.
        val renderer = object : ParcelablePopRenderer<Bundle>(Bundle::class.java) {
            override fun canShow(pop: PopupController) = pop.style.popName == "AutoAcceptOrderDialog"
            override fun buildDialog(pop: PopupController, payload: Bundle, activity: Activity): Dialog? = null
            override fun buildActivityView(pop: PopupController, payload: Bundle, activity: PopupBase): PopupListener =
                object : AbsAutoAcceptOrderPopView() {}.apply {
                    viewModel = model.apply { init(payload, Actions(activity)) }
                }
        }
        SpearServiceLoader.getService(IPopManager::class.java)!!.init(object : PopConfigProvider {
            override val configs: Map<String, PopConfig> = emptyMap()
            override val handlers: List<PopRenderer> = listOf(renderer)
        })

        val wrapper = ActivityPopWrapper()
        wrapper.showPop(PopRequest(popName = "AutoAcceptOrderDialog", data = Bundle(), cancelable = false))
        Robolectric.buildActivity(PopActivity::class.java, shadowOf(app).nextStartedActivity).setup()

        assertEquals(1, model.reads)
        wrapper.hideCurrentPop()
    }
}
