/*
 * Manages the camera preview container found under rootView. addDeco inserts a full-size
 * SurfaceViewDeco just below the first AsyncImageView, findDeco returns the first SurfaceViewDeco
 * child, and removeDeco releases that deco before detaching it. updateTopMargin offsets the top
 * bar by the status bar height. No method caches views, since each one looks them up through
 * rootView on every call.
 */
package app.camera4

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewIds
import com.pellavio.android.image.service.AsyncImageView
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.foody.driver.gallery.SurfaceViewDeco

/**
 * 相机的预览层控制器
 *
 * 负责：
 *   - 向预览容器插入/移除 SurfaceViewDeco
 *   - 根据 StatusBarHelper 的状态栏信息调整顶部栏的顶部间距
 */
class PreviewController(val rootView: View) {

    /**
     * [必须在主线程调用]
     * 向预览容器插入 [deco]，若容器中已有 AsyncImageView 则插入到其所在位置（位于其下层）。
     */
    @UiThread
    fun addDeco(deco: SurfaceViewDeco) {
        val previewContainer =
            rootView.findViewById<FrameLayout>(ViewIds.common_camera_preview_container)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        // Stays null when the container has no AsyncImageView child; the loop stops at the first
        // match.
        var index: Int? = null
        for (i in 0 until previewContainer.childCount) {
            val childView = previewContainer.getChildAt(i)
            if (childView is AsyncImageView) {
                index = i
                break
            }
        }
        if (index != null) {
            // Inserting at the AsyncImageView's index shifts that view up by one, so the deco
            // draws beneath it.
            previewContainer.addView(deco, index, lp)
        } else {
            // With no AsyncImageView present, the deco is appended last and draws above the
            // existing children.
            previewContainer.addView(deco, lp)
        }
    }

    /**
     * [必须在主线程调用]
     * 从预览容器中移除当前的 [SurfaceViewDeco]，若其有预览则先调用 release。
     */
    @SuppressLint("WrongThread")
    @UiThread
    fun removeDeco() {
        val deco = findDeco() ?: return
        // The deco is released only when hasPreview reports a preview, and always before it is
        // detached.
        if (deco.hasPreview()) deco.release()
        rootView.findViewById<FrameLayout>(ViewIds.common_camera_preview_container).removeView(deco)
    }

    /**
     * [必须在主线程调用]
     * 在预览容器中查找当前的 [SurfaceViewDeco] 子 view；未找到返回 null。
     */
    @UiThread
    fun findDeco(): SurfaceViewDeco? {
        val previewContainer =
            rootView.findViewById<FrameLayout>(ViewIds.common_camera_preview_container)
        val count = previewContainer.childCount
        if (count <= 0) return null
        // An empty container or one with no SurfaceViewDeco gives null; with several, the
        // lowest-index one wins.
        for (i in 0 until count) {
            val childView = previewContainer.getChildAt(i)
            if (childView is SurfaceViewDeco) return childView
        }
        return null
    }

    /**
     * [必须在主线程调用]
     * 根据 StatusBarHelper 的状态，将顶部栏的 topMargin 设置为状态栏高度或 0。
     */
    @UiThread
    fun updateTopMargin() {
        // The as? cast returns early when the bar's params are not ConstraintLayout params, so the
        // margin stays unchanged.
        val lp = rootView.findViewById<ConstraintLayout>(ViewIds.common_camera_top_bar)
            .layoutParams as? ConstraintLayout.LayoutParams ?: return
        lp.topMargin = if (StatusBarHelper.isTranslucentSupported()) StatusBarHelper.getStatusBarHeight() else 0
        // Reassigning layoutParams makes the view apply the changed margin.
        rootView.findViewById<ConstraintLayout>(ViewIds.common_camera_top_bar).layoutParams = lp
    }
}
