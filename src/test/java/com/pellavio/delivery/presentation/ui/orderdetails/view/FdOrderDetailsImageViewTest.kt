package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.debug.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/** The order's photo strip: a thumbnail a photo, a server photo with its label, a tap opens the photo. */
@RunWith(RobolectricTestRunner::class)
class FdOrderDetailsImageViewTest {

    @Test
    fun eachPhotoGetsAThumbnailAndOpensOnTap() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light)
        val strip = FdOrderDetailsImageView(context, Robolectric.buildAttributeSet().build())
        strip.addView(LinearLayout(context).apply { id = R.id.layoutContent })
        val opened = ArrayList<String>()
        strip.callback = object : FdOrderDetailsImageView.ImageCallback {
            override fun onUrlImageClick(url: String) { opened.add(url) }
            override fun onLocalImageClick(filePath: String) { opened.add(filePath) }
        }

        strip.setData(listOf(
            FdOrderDetailsImageItemView.ImageItemData.FileImageData("/sdcard/bill.jpg", "Bill", true),
            FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("http://localhost/receipt.jpg", "Receipt", false)))

        val items = strip.findViewById<LinearLayout>(R.id.layoutContent).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        assertEquals(listOf(View.GONE, View.VISIBLE), items.map { it.findViewById<View>(R.id.tvTag).visibility })
        assertEquals("Receipt", items[1].findViewById<TextView>(R.id.tvTag).text.toString())
        assertEquals(listOf(View.VISIBLE, View.GONE), items.map { it.findViewById<View>(R.id.ivRemove).visibility })
        items.forEach { it.performClick() }
        assertEquals(listOf("/sdcard/bill.jpg", "http://localhost/receipt.jpg"), opened)
    }
}
