package com.dalveren.foody.driver.gallery

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumImageResizeOpts
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import vn.foody.delivery.R
import com.dalveren.sz.drc.mediastore.LocalMediaLoader
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import base.isFileAccessible
import app.view.ResizeOptions2
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UiWidgets(private val rootView: View) {

    /**
     * Only the first loaded item is checked; the result is null when nothing loads or that item
     * fails isMediaValid.
     */
    private suspend fun queryFirstImageUri(activity: FragmentActivity): Uri? =
        suspendCoroutine { continuation ->
            val loader = LocalMediaLoader(
                activity,
                1,
                false
            )
            loader.loadImagesAsync(object : LocalMediaLoader.ImageLoadListener2 {
                override fun onImagesAppended(loadedImages: MutableList<LocalMedia>) {
                    val image = loadedImages.firstOrNull()
                    if (image != null && isMediaValid(image)) {
                        continuation.resume(image.uri)
                    } else {
                        continuation.resume(null)
                    }
                }
            }, 1)
        }

    @UiThread
    fun addDecoToPreview(surfaceViewDeco: SurfaceViewDeco) {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val container = rootView.findViewById<FrameLayout>(R.id.camera_preview_container)
        // Insert the deco below the first image view, if any
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            // FrameLayout draws children in index order, so inserting at the image view's index
            // puts the deco beneath it. With no image view, the deco is appended on top.
            if (view is AsyncImageView) {
                container.addView(surfaceViewDeco, i, params)
                return
            }
        }
        container.addView(surfaceViewDeco, params)
    }

    @UiThread
    fun removeDecoFromPreview() {
        // Does nothing when no deco is attached.
        val surfaceDeco = findSurfaceViewDeco() ?: return
        // Release runs only when a preview exists, and always before the view is detached.
        if (surfaceDeco.hasPreview()) {
            surfaceDeco.release()
        }
        val container = rootView.findViewById<FrameLayout>(R.id.camera_preview_container)
        container.removeView(surfaceDeco)
    }

    @UiThread
    fun findSurfaceViewDeco(): SurfaceViewDeco? {
        val count = rootView.findViewById<FrameLayout>(R.id.camera_preview_container).childCount
        if (count <= 0) return null
        for (i in 0 until count) {
            val childView = rootView.findViewById<FrameLayout>(R.id.camera_preview_container)
                .getChildAt(i)
            if (childView is SurfaceViewDeco) return childView
        }
        return null
    }

    @UiThread
    fun updateTopBarMargin() {
        val lp = rootView.findViewById<ConstraintLayout>(R.id.top_bar).layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            // The bar is pushed below the status bar only when content draws under it.
            lp.topMargin = if (StatusBarHelper.isTranslucentSupported()) StatusBarHelper.getStatusBarHeight() else 0
            // Reassigning the params makes the margin change take effect in layout.
            rootView.findViewById<ConstraintLayout>(R.id.top_bar).layoutParams = lp
        }
    }

    private fun isMediaValid(item: LocalMedia): Boolean {
        // Requires an image with a non-empty path that is accessible and a regular file, not a
        // directory.
        if (item.isImage && item.path.isNotEmpty()) {
            val file = File(item.path)
            return file.isFileAccessible() && file.isFile
        }
        return false
    }

    @UiThread
    fun loadGalleryCover(context: FragmentActivity) {
        // Runs only while the activity is at least CREATED and is cancelled with its lifecycle.
        context.lifecycleScope.launchWhenCreated {
            val uri = queryFirstImageUri(context)
            val entranceImageView = rootView.findViewById<AsyncImageView>(R.id.gallery_entrance_image)
            entranceImageView.loadUri(uri, ResizeOptions2(resizeTypes = EnumImageResizeOpts.THUMB_NAIL))
        }
    }
}
