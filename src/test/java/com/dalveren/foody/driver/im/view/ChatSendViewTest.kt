package com.dalveren.foody.driver.im.view

import android.widget.EditText
import app.config4.ConfigManagerHolder
import app.config4.ConfigsResponse
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/** The chat page's send bar keeps typed text within the remote config's chat text length. */
@RunWith(RobolectricTestRunner::class)
class ChatSendViewTest {

    @Test
    fun typedTextIsCutAtTheConfiguredChatTextLength() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        ConfigManagerHolder.appConfigManager.handleConfigsResponse(ConfigsResponse(code = 0,
            data = """{"chat_text_max_length":5}"""))
        val text = ChatSendView(app, null).findViewById<EditText>(R.id.et_text)

        text.setText("hello world")

        assertEquals("hello", text.text.toString())
    }
}
