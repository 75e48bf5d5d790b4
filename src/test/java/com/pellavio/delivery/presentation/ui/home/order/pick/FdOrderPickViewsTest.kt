package com.pellavio.delivery.presentation.ui.home.order.pick

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.delivery.model.order.detail.AirPayInfo
import app.core.delivery.model.order.detail.Order
import app.core.delivery.presentation.ui.home.order.pick.OrderPickCallback
import app.core.delivery.presentation.ui.home.order.pick.popup.AirPayPopupHolder
import app.debug.AppContextHolder
import app.delivery.core.events.AppConstants
import app.delivery.shared.presentation.ui.home.order.pick.DistanceChooserListener
import com.pellavio.delivery.presentation.ui.home.order.pick.vh.FdOrderPickEmptyItemView
import com.pellavio.delivery.presentation.ui.home.order.pick.vh.FdOrderPickGroupItemView
import com.pellavio.delivery.presentation.ui.home.order.pick.vh.FdOrderPickItemView
import com.pellavio.delivery.presentation.ui.home.order.pick.view.FdDistanceChooserView
import com.pellavio.delivery.presentation.ui.home.order.pick.view.FdOrderPickBlockedTimeView
import com.pellavio.delivery.presentation.ui.home.order.pick.view.FdSingleAssignWarningView
import com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign.FdSingleAssignSettingActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.content.DialogInterface
import com.dalveren.foody.driver.event.EventBroadcast
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import vn.foody.delivery.R

/**
 * The pick list's views, hosted in a plain activity: its rows, the distance chooser, the single
 * assignment warning and the blocked-time overlay.
 */
@RunWith(RobolectricTestRunner::class)
class FdOrderPickViewsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply {
        setTheme(R.style.Theme_AppCompat_Light)
        // As the app's start does: the views' texts come through the app's context.
        AppContextHolder.init(application)
    }

    private val content = FrameLayout(activity).also { activity.setContentView(it) }

    /** The pick list's side, as the list would implement it: what the rows reported. */
    private val reported = mutableListOf<String>()
    private val pickList = object : OrderPickCallback() {
        override fun getContext(): Context = activity
        override fun showFeeDetail(order: Order, anchor: LinearLayout) { reported += "fee ${order.orderCode}" }
        override fun onAcceptOrder(order: Order) { reported += "accept ${order.orderCode}" }
        override fun onAcceptDenied(orderCode: String, status: Int) { reported += "denied $orderCode $status" }
    }

    @Test
    fun anOrderRowAcceptsWhatMayBeAcceptedAndShowsItsFeeAndRenreRenHint() {
        // The children the row's layout gives it, then its inflation's end.
        val row = FdOrderPickItemView(activity, Robolectric.buildAttributeSet().build()).apply {
            addView(LinearLayout(activity).apply { id = R.id.layoutFee })
            addView(ImageView(activity).apply { id = R.id.ivRenreRenStart })
            addView(TextView(activity).apply { id = R.id.btnAccept })
            content.addView(this)
            onFinishInflate()
            setCallback(pickList)
        }
        pickList.renreRenPopup = AirPayPopupHolder(activity)

        row.order = Order("F-100", 1, true, renreRenInfo = AirPayInfo("Pay with <b>RenreRen</b>"))
        row.findViewById<View>(R.id.btnAccept).performClick()
        row.findViewById<View>(R.id.layoutFee).performClick()
        row.findViewById<View>(R.id.ivRenreRenStart).performClick()
        row.order = Order("F-200", 4, false)
        row.findViewById<View>(R.id.btnAccept).performClick()

        assertEquals(listOf("accept F-100", "fee F-100", "denied F-200 4"), reported)
        assertTrue(pickList.renreRenPopup.isShowing)
        assertEquals("Pay with RenreRen", pickList.renreRenPopup.messageView.text.toString())
    }

    @Test
    fun aGroupedOrderRowListsItsFurtherAddressesAndAcceptsFromThere() {
        val row = FdOrderPickGroupItemView(activity, Robolectric.buildAttributeSet().build()).apply {
            addView(LinearLayout(activity).apply { id = R.id.layoutFee })
            listOf(R.id.layoutMoreAddress, R.id.layoutBlur, R.id.btnAccept).forEach { addView(TextView(activity).apply { id = it }) }
            onFinishInflate()
            setCallback(pickList)
            order = Order("G-7", 2, true, moreAddresses = listOf("1 Main St", "9 Side Rd"))
        }

        row.findViewById<View>(R.id.layoutMoreAddress).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("1 Main St", "9 Side Rd"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it) })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog hands its button's press on through the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("accept G-7"), reported)
    }

    @Test
    fun theEmptyRowsMessageOpensThePickInstructions() {
        val row = FdOrderPickEmptyItemView(activity, Robolectric.buildAttributeSet().build()).apply {
            addView(TextView(activity).apply { id = R.id.tvContent })
            onFinishInflate()
            setCallback(pickList)
        }

        row.findViewById<View>(R.id.tvContent).performClick()

        assertEquals(FdOrderPickInstructionActivity_::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDistanceChooserStepsWithinItsValuesAndTellsThePickList() {
        val changes = mutableListOf<Boolean>()
        val chooser = FdDistanceChooserView(activity, null).apply {
            values.addAll(listOf("1 km", "3 km", "5 km"))
            refreshState()
            setCallback(DistanceChooserListener { reload -> changes += reload })
        }
        val up = chooser.findViewById<View>(R.id.iv_up)
        val down = chooser.findViewById<View>(R.id.iv_down)
        val text = chooser.findViewById<TextView>(R.id.tv_distance)
        assertEquals("1 km", text.text.toString())
        assertFalse(down.isEnabled)

        up.performClick()
        assertEquals("3 km", chooser.selectedValue)
        up.performClick()
        up.performClick()

        // Past the last value it stays there, and only "down" moves on.
        assertEquals("5 km", text.text.toString())
        assertFalse(up.isEnabled)
        assertTrue(down.isEnabled)
        assertEquals(listOf(true, true, true), changes)
    }

    @Test
    fun theSingleAssignWarningIsTurnedOffOrOpensTheSetting() {
        val declined = FdSingleAssignWarningView(activity, null)
        declined.findViewById<CheckBox>(R.id.checkbox).performClick()
        declined.findViewById<View>(R.id.btn_no).performClick()
        assertFalse(declined.showAgain)
        assertFalse(declined.warningEnabled)
        assertEquals(View.GONE, declined.visibility)

        val accepted = FdSingleAssignWarningView(activity, null)
        accepted.findViewById<View>(R.id.btn_turn_on).performClick()
        assertTrue(accepted.warningEnabled)
        assertEquals(View.GONE, accepted.visibility)
        assertEquals(FdSingleAssignSettingActivity_::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBlockedTimeOverlaysRetryAsksTheOrderListToLoadAgain() {
        val overlay = FdOrderPickBlockedTimeView(activity, null).also { content.addView(it) }
        val subscription = EventBroadcast.events.openSubscription()

        overlay.retryButton.performClick()

        val event = runBlocking { withTimeout(5000) { subscription.receive() } }
        assertEquals(AppConstants.ORDER_LIST_CHANGED, event.key)
        subscription.cancel()
    }
}
