package com.pellavio.delivery

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pellavio.delivery.presentation.ui.assignorder.base.FdIgnoredAssignActivity
import com.pellavio.delivery.presentation.ui.chatdetails.FdPhotoViewerActivity
import com.pellavio.delivery.presentation.ui.home.income.daily.bonuslevel.FdBonusLevelActivity_
import com.pellavio.delivery.presentation.ui.home.income.daily.income.FdIncomeDescriptionActivity_
import com.pellavio.delivery.presentation.ui.home.order.pick.FdOrderPickInstructionActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.password.FdChangePasswordActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.password.FdCreatePasswordActivity_
import com.pellavio.delivery.presentation.ui.instruction.FdInstructionActivity_
import app.core.courier.presentation.screens.main.navigation.InstructionNavigator
import com.pellavio.delivery.presentation.ui.wallet.linkcard.FdLinkCardInstructionActivity_
import app.debug.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.foody.delivery.R

/** The other version's screens start from the manifest and show what their intent carries. */
@RunWith(RobolectricTestRunner::class)
class FdScreensTest {

    /** What the application's start does before any screen opens. */
    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    private fun intentFor(screen: Class<*>): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(context, screen))
        assertNotNull(context.packageManager.resolveActivity(intent, 0))
        return intent
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theTimedOutOrderIsNamedAndOnlyItsActionClosesTheScreen() {
        val intent = intentFor(FdIgnoredAssignActivity::class.java).putExtra("orderCode", "ORD-42")
        val screen = Robolectric.buildActivity(FdIgnoredAssignActivity::class.java, intent).setup().get()
        val dialog = latestDialog()
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("ORD-42"))

        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun thePhotoViewerOffersToSaveItsPhotoAndClosesWithoutOne() {
        val empty = Robolectric.buildActivity(FdPhotoViewerActivity::class.java, intentFor(FdPhotoViewerActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)

        val intent = intentFor(FdPhotoViewerActivity::class.java).putExtra("photo_url", "file:///photo.jpg")
        val screen = Robolectric.buildActivity(FdPhotoViewerActivity::class.java, intent).setup().get()
        assertEquals(screen.getString(R.string.fd_label_view_photo), screen.findViewById<TextView>(R.id.tv_app_bar_title).text.toString())
        screen.findViewById<android.view.View>(R.id.iv_app_bar_right).performClick()
        assertEquals(screen.getString(R.string.fd_action_save), latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    @Test
    fun theIncomeDescriptionShowsItsTextAndBackCloses() {
        val screen = Robolectric.buildActivity(FdIncomeDescriptionActivity_::class.java, intentFor(FdIncomeDescriptionActivity_::class.java)).setup().get()
        assertEquals(screen.getString(R.string.fd_label_menu_income), screen.titleText.text.toString())
        assertTrue(screen.contentText.text.startsWith("Daily bonus"))
        screen.findViewById<android.view.View>(R.id.iv_app_bar_back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theInstructionScreensNumberTheirStepsAndCloseFromTheBar() {
        val screens = listOf(
            Triple(FdOrderPickInstructionActivity_::class.java, R.id.view_ins_6, R.string.fd_label_order_pick_ins_6),
            Triple(FdLinkCardInstructionActivity_::class.java, R.id.view_ins_4, R.string.fd_label_wallet_link_card_instruction_4),
        )
        for ((type, lastStep, lastText) in screens) {
            val screen = Robolectric.buildActivity(type, intentFor(type)).setup().get()
            val step = screen.findViewById<com.pellavio.delivery.presentation.view.FdInstructionItemView>(lastStep)
            assertEquals(screen.resources.getResourceEntryName(lastStep).substringAfterLast('_'), step.numberView.text.toString())
            assertEquals(screen.getString(lastText), step.contentView.text.toString())
            assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.iv_app_bar_back).visibility)
            screen.findViewById<android.view.View>(R.id.iv_app_bar_close).performClick()
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun theIntroductionPagesMoveTheirDotAndClosingEndsIt() {
        val screen = Robolectric.buildActivity(FdInstructionActivity_::class.java, intentFor(FdInstructionActivity_::class.java)).setup().get()
        assertEquals(3, screen.viewPager.adapter!!.count)
        assertEquals(3, screen.indicatorLayout.childCount)
        screen.viewPager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val selected = screen.getDrawable(R.drawable.fd_bg_oval_instruction_selected)!!.constantState
        assertEquals(selected, screen.indicatorLayout.getChildAt(2).background.constantState)
        assertEquals(screen.getString(R.string.fd_action_instruction_done), screen.closeView.text.toString())

        screen.closeView.performClick()
        assertTrue(screen.isFinishing)
        val prefs = screen.getSharedPreferences(InstructionNavigator.PREFS, 0)
        assertFalse(prefs.getBoolean(InstructionNavigator.KEY_SHOW_INSTRUCTION, true))
    }

    private fun fillIn(screen: android.app.Activity, button: Int) {
        val action = screen.findViewById<View>(button)
        assertFalse(action.isEnabled)
        screen.findViewById<EditText>(R.id.et_current_password).setText("old pass 1")
        screen.findViewById<EditText>(R.id.et_new_password).setText("newpass12")
        assertFalse(action.isEnabled)
        screen.findViewById<EditText>(R.id.et_repeat_password).setText("newpass12")
        assertTrue(action.isEnabled)
        screen.findViewById<EditText>(R.id.et_new_password).setText("")
        assertFalse(action.isEnabled)
    }

    @Test
    fun changePasswordTurnsItsButtonOnWhenTheFormIsFilledAndBackCloses() {
        val screen = Robolectric.buildActivity(FdChangePasswordActivity_::class.java,
            intentFor(FdChangePasswordActivity_::class.java)).setup().get()
        assertEquals(screen.getString(R.string.fd_label_change_password),
            screen.findViewById<TextView>(R.id.tv_app_bar_title).text.toString())
        fillIn(screen, R.id.btn_change_password)
        screen.findViewById<View>(R.id.iv_app_bar_back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun createPasswordTurnsItsButtonOnWhenTheFormIsFilled() {
        val screen = Robolectric.buildActivity(FdCreatePasswordActivity_::class.java,
            intentFor(FdCreatePasswordActivity_::class.java)).setup().get()
        fillIn(screen, R.id.btn_create_password)
    }

    @Test
    fun theBonusLevelShowsTheLevelsInOrderWithTheProgressAndTheMedalsTellTheirLevel() {
        val levels = listOf(5, 1, 3, 2, 4).joinToString(",") {
            """{"day":"$it","title":"Level $it","minPoints":${(it - 1) * 10},"maxPoints":${it * 10}}"""
        }
        val intent = intentFor(FdBonusLevelActivity_::class.java)
            .putExtra("dailyBonusInfoJson", """{"date":"3","points":25,"levels":[$levels]}""")
        val screen = Robolectric.buildActivity(FdBonusLevelActivity_::class.java, intent).setup().get()

        assertEquals("Level 3", screen.tvLevel.text.toString())
        assertEquals(listOf(1f, 1f, 1f, 0.5f, 0.5f), screen.progressBar.steps.map { it.progress })
        assertEquals(0.625f, screen.progressBar.progress, 0.001f)
        assertEquals("Level 3", screen.tvIntroLevel.text.toString())
        screen.findViewById<View>(R.id.iv_right).performClick()
        assertEquals("Level 4", screen.tvIntroLevel.text.toString())
        assertEquals(screen.getString(R.string.fd_label_daily_bonus_level_points, "30", "40"), screen.tvIntroPoint.text.toString())

        screen.tvPoint.performClick()
        assertEquals(screen.getString(R.string.fd_label_daily_bonus_level_info), latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        screen.findViewById<View>(R.id.iv_app_bar_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
