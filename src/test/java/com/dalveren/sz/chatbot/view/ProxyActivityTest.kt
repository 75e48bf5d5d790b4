package com.dalveren.sz.chatbot.view

import android.content.Intent
import app.chatbot.ChatBotViewImpl
import app.chatbot.LiveChatManager
import app.chatbot.LocaleResources
import com.afollestad.materialdialogs.MaterialDialog
import livechat.presenter.LiveChatPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The close-chat question: only its confirm button closes the live chat, its cancel keeps it. */
@RunWith(RobolectricTestRunner::class)
class ProxyActivityTest {

    @Test
    fun onlyConfirmClosesTheChat() {
        val app = RuntimeEnvironment.getApplication()
        LocaleResources.setApplication(app)
        var detached = 0
        val manager = LiveChatManager.getInstance()
        manager.chatPresenter = LiveChatPresenter(object : ChatBotViewImpl() {
            override fun detach() {
                detached++
            }
        })
        val intent = Intent(app, ProxyActivity::class.java).putExtra("KEY_JUMP_DES", 2)
        try {
            Robolectric.buildActivity(ProxyActivity::class.java, intent).setup()
            (ShadowDialog.getLatestDialog() as MaterialDialog).negativeButton.performClick()
            assertEquals(0, detached)
            Robolectric.buildActivity(ProxyActivity::class.java, intent).setup()
            (ShadowDialog.getLatestDialog() as MaterialDialog).positiveButton.performClick()
            assertEquals(1, detached)
        } finally {
            manager.chatPresenter = null
        }
    }
}
