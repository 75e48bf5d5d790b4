package com.dalveren.foody.driver.login.ui

import android.content.ClipboardManager
import android.content.Context
import com.dalveren.foody.driver.global.GlobalConfig
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/**
 * The logged-out screen: it binds its view model and handler, and a long press on the screen
 * copies the driver's info (LoginActivityHook.copyDriverInfo).
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun aLongPressCopiesTheDriverInfo() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        GlobalConfig.isShowReminder = false
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.root_layout).performLongClick()

        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.startsWith("user_id="))
    }
}
