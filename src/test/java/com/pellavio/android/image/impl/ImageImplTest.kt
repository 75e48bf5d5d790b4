package com.pellavio.android.image.impl

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import app.services.SpearServiceLoader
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

/**
 * The image service the app's image views fetch from the service loader is the Fresco one: a view
 * gets its drawee holder and its holders go into the holder's hierarchy. Nothing in the app starts
 * Fresco, so loads are dropped and nothing is recorded for the view.
 */
@RunWith(RobolectricTestRunner::class)
class ImageImplTest {

    @Test
    fun imageViewsGetAFrescoHierarchyAndLoadNothingWithoutFresco() {
        assertTrue(SpearServiceLoader.getService(IImageService::class.java) is ImageImpl)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val view = AsyncImageView(activity)
        val hierarchy = view.draweeHolder!!.hierarchy as GenericDraweeHierarchy
        assertFalse(hierarchy.hasPlaceholderImage())
        view.setPlaceHolder(ColorDrawable(Color.GRAY), EnumAsyncImageScaleType.FIT_XY)
        assertTrue(hierarchy.hasPlaceholderImage())

        view.loadUrl("https://example.com/a.png")
        assertNull(view.lastUri)
        assertFalse(SpearServiceLoader.getService(IImageService::class.java)!!.hasMemoryCache(Uri.parse("https://example.com/a.png")))

        view.clearCache()
        assertNull(view.draweeHolder)
        assertSame(null, view.drawable)
        assertEquals(0, view.uris?.size ?: 0)
    }
}
