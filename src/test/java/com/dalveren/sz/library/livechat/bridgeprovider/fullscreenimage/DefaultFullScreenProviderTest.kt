package com.dalveren.sz.library.livechat.bridgeprovider.fullscreenimage

import android.app.Activity
import android.view.View
import com.dalveren.sz.library.livechat.view.fullscreen.ImageBrowserActivity
import com.dalveren.sz.library.livechat.view.fullscreen.PageIndicatorView
import media3.MediaGallery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.ViewTarget

/**
 * A chat's "show full screen" request: the provider opens the media browser on the requested page,
 * and leaving the browser hands that page back to the chat.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultFullScreenProviderTest {

    @Test
    fun theBrowserOpensOnTheRequestedImageAndHandsItsIndexBack() {
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        val gallery = MediaGallery().apply {
            currentIndex = 1
            imageUrls = listOf("https://img.test/a.jpg", "https://img.test/b.jpg", "")
        }

        DefaultFullScreenProvider(chat).register(gallery)

        val started = shadowOf(chat).nextStartedActivityForResult
        assertEquals(490, started.requestCode)
        assertEquals(ImageBrowserActivity::class.java.name, started.intent.component!!.className)
        val browser = Robolectric.buildActivity(ImageBrowserActivity::class.java, started.intent).setup().get()
        // The empty URL is skipped, so two pages and two dots remain.
        val indicator = browser.findViewById<PageIndicatorView>(ViewTarget.page_indicator)
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(2, indicator.childCount)

        browser.onBackPressed()

        assertEquals(Activity.RESULT_OK, shadowOf(browser).resultCode)
        assertEquals(1, shadowOf(browser).resultIntent.getIntExtra("index", -1))
    }
}
