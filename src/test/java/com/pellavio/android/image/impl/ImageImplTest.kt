package com.pellavio.android.image.impl

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import app.services.SpearServiceLoader
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumAsyncImageScaleType
import com.pellavio.android.image.service.IImageService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The image service the app's image views fetch from the service loader is the Fresco one: a view
 * gets its drawee hierarchy, its holders go into it, and a load gives the view the hierarchy's
 * drawable with a controller for the uri, which is dropped again when the view's cache is cleared.
 * The view is not on a window, so nothing is fetched.
 */
@RunWith(RobolectricTestRunner::class)
class ImageImplTest {

    @Test
    fun imageViewsLoadThroughTheFrescoHierarchy() {
        val service = SpearServiceLoader.getService(IImageService::class.java)!!
        assertTrue(service is ImageImpl)
        // React Native's Fresco module starts Fresco when the app's React Native home starts.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication())
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val view = AsyncImageView(activity)
        val holder = view.draweeHolder!!
        val hierarchy = holder.hierarchy as GenericDraweeHierarchy
        assertFalse(hierarchy.hasPlaceholderImage())
        view.setPlaceHolder(ColorDrawable(Color.GRAY), EnumAsyncImageScaleType.FIT_XY)
        assertTrue(hierarchy.hasPlaceholderImage())

        val uri = Uri.parse("https://example.com/a.png")
        view.loadUrl(uri.toString())
        assertEquals(uri, view.lastUri)
        assertSame(holder.topLevelDrawable, view.drawable)
        assertTrue(holder.controller != null)
        assertFalse(service.hasMemoryCache(view))

        view.clearCache()
        assertNull(view.draweeHolder)
        assertNull(view.lastUri)
        assertNull(view.drawable)
    }
}
