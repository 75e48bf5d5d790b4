package com.dalveren.sz.library.livechat.bridgeprovider.fullscreenimage

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalveren.sz.library.livechat.view.fullscreen.ImageBrowserActivity
import com.dalveren.sz.library.livechat.view.fullscreen.PageIndicatorView
import com.ixtefen.android.uikit.image.browser.GImageBrowserView
import imageview.ImagePageView
import media3.MediaGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.Drawables
import res.ViewTarget

/**
 * A chat's "show full screen" request: the provider opens the media browser on the requested page,
 * and leaving the browser hands that page back to the chat; an image sent inline as a data URL shows.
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

    @Test
    fun theIndicatorFollowsThePageTurnedTo() {
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultFullScreenProvider(chat).register(MediaGallery().apply {
            imageUrls = listOf("https://img.test/a.jpg", "https://img.test/b.jpg")
        })
        val browser = Robolectric.buildActivity(ImageBrowserActivity::class.java, shadowOf(chat).nextStartedActivityForResult.intent).setup().get()

        browser.findViewById<GImageBrowserView>(ViewTarget.browser).selectedIndex = 1

        val indicator = browser.findViewById<PageIndicatorView>(ViewTarget.page_indicator)
        assertEquals(Drawables.grey_circle_bg, shadowOf(indicator.getChildAt(0).background).createdFromResId)
        assertEquals(Drawables.white_circle_bg, shadowOf(indicator.getChildAt(1).background).createdFromResId)
    }

    @Test
    fun anInlineImageShowsInTheBrowser() {
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultFullScreenProvider(chat).register(MediaGallery().apply {
            imageUrls = listOf("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
        })
        val browser = Robolectric.buildActivity(ImageBrowserActivity::class.java, shadowOf(chat).nextStartedActivityForResult.intent).setup().get()

        val deadline = System.currentTimeMillis() + 5_000
        while (pageIn(browser.window.decorView)?.actualImageView?.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(pageIn(browser.window.decorView)?.actualImageView?.drawable)
    }

    private fun pageIn(view: View): ImagePageView? = when (view) {
        is ImagePageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { pageIn(view.getChildAt(it)) }
        else -> null
    }
}
