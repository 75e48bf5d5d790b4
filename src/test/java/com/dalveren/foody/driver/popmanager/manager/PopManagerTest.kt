package com.dalveren.foody.driver.popmanager.manager

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import app.debug.AppContextHolder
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
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zr.ActivityPopWrapper

/**
 * The pop layer that order offers and the app's dialogs go through: an activity pop asked of the
 * pop manager (as the Spear table makes it) opens PopActivity, which builds the pop's view from the
 * renderer registered for its payload; hiding the pop finishes the page and takes it off the stack.
 */
@RunWith(RobolectricTestRunner::class)
class PopManagerTest {

    private class ViewRenderer : ParcelablePopRenderer<Bundle>(Bundle::class.java) {
        var shownOn: PopupBase? = null
        override fun buildDialog(pop: PopupController, payload: Bundle, activity: Activity): Dialog? = null
        override fun buildActivityView(pop: PopupController, payload: Bundle, activity: PopupBase): PopupListener =
            object : PopupListener {
                override fun onPopupCreated(popupActivity: PopupBase) {
                    shownOn = popupActivity
                }
            }
    }

    @Test
    fun activityPopOpensPopActivityAndHidingFinishesIt() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        val renderer = ViewRenderer()
        val manager = SpearServiceLoader.getService(IPopManager::class.java)!!
        manager.init(object : PopConfigProvider {
            override val configs: Map<String, PopConfig> = emptyMap()
            override val handlers: List<PopRenderer> = listOf(renderer)
        })

        val wrapper = ActivityPopWrapper()
        wrapper.showPop(PopRequest(popName = "AssignOrderDialog", data = Bundle(), cancelable = false))
        assertTrue(manager.isPopExist("AssignOrderDialog"))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PopActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(PopActivity::class.java, intent).setup().get()
        assertSame(page, renderer.shownOn)
        assertNotNull(page.pop)

        wrapper.hideCurrentPop()
        assertTrue(page.isFinishing)
        assertFalse(manager.isPopExist("AssignOrderDialog"))
    }

    @Test
    fun popNoRendererAcceptsClosesItsPage() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        val refusing = object : ParcelablePopRenderer<Intent>(Intent::class.java) {
            override fun canShow(pop: PopupController): Boolean = false
            override fun buildDialog(pop: PopupController, payload: Intent, activity: Activity): Dialog? = null
            override fun buildActivityView(pop: PopupController, payload: Intent, activity: PopupBase): PopupListener? = null
        }
        val manager = SpearServiceLoader.getService(IPopManager::class.java)!!
        manager.init(object : PopConfigProvider {
            override val configs: Map<String, PopConfig> = emptyMap()
            override val handlers: List<PopRenderer> = listOf(refusing)
        })

        val wrapper = ActivityPopWrapper()
        wrapper.showPop(PopRequest(popName = "MultiAssignOrderDialog", data = Intent(), cancelable = false))
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(PopActivity::class.java, intent).setup().get()
        assertTrue(page.isFinishing)
        wrapper.hideCurrentPop()
    }
}
