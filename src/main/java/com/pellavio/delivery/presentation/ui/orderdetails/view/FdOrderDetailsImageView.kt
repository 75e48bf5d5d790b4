/*
 * Shows a row of order images. setData rebuilds the layoutContent container with one
 * FdOrderDetailsImageItemView per item. A tap on an item becomes a callback carrying either the
 * remote URL or the local file path, depending on the item's subtype. In the layout editor,
 * onFinishInflate fills the view with sample remote images so the preview has content. Child views
 * are found through a lazily filled id-to-view cache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.delivery.core.util.ResourceUtils

import vn.foody.delivery.R

class FdOrderDetailsImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Image taps are dropped while this is null.
     */
    var callback: ImageCallback? = null
    private var viewCache: HashMap<Int, View>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Runs only in the layout editor preview, never on a device.
        if (isInEditMode) {
            val list = listOf(
                    FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("https://i.pinimg.com/236x/30/af/77/30af771825d6b8680d91bd8d9fc878e7.jpg"
                            , "Lorem ipsum 1", false)
                    , FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("https://file.hstatic.net/1000159991/file/doremon-min_d7fba7f7f60a41a0af6e67dcaeb75634_grande.jpg"
                    , "Lorem ipsum 2", false)
                    , FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("https://sohanews.sohacdn.com/thumb_w/660/2015/hinh-anh-doremon-che-1433126192951-66-0-428-710-crop-1433150506054.jpg"
                    , "Lorem ipsum 3", false)
                    , FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("http://thietkenoithatiq.com/wp-content/uploads/2019/12/hinh-nen-doremon-dep-nhat-840x473-730x430.jpg"
                    , "Lorem ipsum 4", false)
                    , FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("https://img.thuthuatphanmem.vn/uploads/2018/09/24/anh-che-doremon-chuot-mickey_054124905.jpg.jpg"
                    , "Lorem ipsum 5", false)
                    , FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("https://img.thuthuatphanmem.vn/uploads/2018/09/24/anh-che-doremon-kungfu-panda_054124936.jpeg"
                    , "Lorem ipsum 6", false)
                    , FdOrderDetailsImageItemView.ImageItemData.RemoteImageData("https://img.thuthuatphanmem.vn/uploads/2018/09/24/anh-che-doremon-sieu-nhan_054124968.jpg"
                    , "Lorem ipsum 7", false)
            )

            setData(list)
        }
    }

    fun setData(data: List<FdOrderDetailsImageItemView.ImageItemData>) {
        (findCachedView(R.id.layoutContent) as LinearLayout).removeAllViews()
        // Read once and reused as the gap between images.
        val margin = ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_margin_common)

        for (item in data) {
            // Inflating with this as parent but without attaching only resolves the layout
            // attributes. The item is actually added to layoutContent below.
            val v = LayoutInflater.from(context).inflate(R.layout.fd_view_order_details_image_item, this, false) as FdOrderDetailsImageItemView
            v.setData(item)
            v.setCallback(object : FdOrderDetailsImageItemView.ImageItemCallback {
                override fun onItemClicked(container: FdOrderDetailsImageItemView) {
                    // Each listener captures its own loop item, so a tap reports that item's URL
                    // or path. Subtypes other than these two produce no callback.
                    if (item is FdOrderDetailsImageItemView.ImageItemData.RemoteImageData) {
                        callback?.onUrlImageClick(item.url)
                    } else if (item is FdOrderDetailsImageItemView.ImageItemData.FileImageData) {
                        callback?.onLocalImageClick(item.filePath)
                    }
                }

                override fun onRemoveClicked(container: FdOrderDetailsImageItemView) {

                }
            })

            // Fresh wrap-content params replace any params from inflation.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only items after the first get a left gap, so three images get margins of 0, margin,
            // margin.
            if ((findCachedView(R.id.layoutContent) as LinearLayout).childCount > 0) {
                lp.setMargins(margin, 0, 0, 0)
            }

            (findCachedView(R.id.layoutContent) as LinearLayout).addView(v, lp)
        }
    }

    // region Common find view
    private fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        // An id found as null is stored but looked up again on the next call, because a null value
        // counts as a miss.
        var v = viewCache!![resId]
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }

        return v
    }
    // endregion

    interface ImageCallback {
        fun onUrlImageClick(url: String)
        fun onLocalImageClick(filePath: String)
    }
}
