package com.dalveren.foody.driver.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import vn.foody.delivery.R

/**
 * The app's toast: the text goes into the toast layout, and only an icon type shows the icon.
 */
@RunWith(RobolectricTestRunner::class)
class ToastUtilTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The app opens MMKV at its start; the text views read their font scale from it. */
    @Before
    fun openStores() {
        MMKV.initialize(context)
    }

    @Test
    fun aSuccessToastShowsItsTextAndIcon() {
        ToastUtil.showToast(context, "Order accepted", Toast.LENGTH_SHORT, ToastUtil.ToastIconType.SUCCESS)

        val view = ShadowToast.getLatestToast().view!!
        assertEquals("Order accepted", view.findViewById<TextView>(R.id.toast_text).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<ImageView>(R.id.toast_icon).visibility)
    }

    @Test
    fun aToastWithoutIconTypeKeepsTheIconHidden() {
        ToastUtil.showDebugToast(context, "debug", Toast.LENGTH_SHORT)

        val view = ShadowToast.getLatestToast().view!!
        assertEquals("debug", view.findViewById<TextView>(R.id.toast_text).text.toString())
        assertEquals(View.GONE, view.findViewById<ImageView>(R.id.toast_icon).visibility)
    }
}
