package com.pellavio.delivery.presentation.ui.home.profile.settings.password

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import vn.foody.delivery.R

/**
 * The other version's change and create password screens start from the manifest; their button
 * is on only while all three password fields hold text.
 */
@RunWith(RobolectricTestRunner::class)
class FdPasswordScreensTest {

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
}
