/*
 * Runs a manual test screen for an asynchronous image view. Buttons load an image from a remote
 * URL, from a second URL used by the failure button, from an asset URI, from a drawable resource
 * or from a plain color drawable; other buttons rotate the image or clear caches. Each load
 * handler reads the checkboxes, radio buttons and fade field at click time and turns them into
 * holder, progress bar and ResizeOptions2 settings before calling the view. The activity passes
 * itself as the load callback, so results come back through onMeasured and onFailure as toasts.
 */
package com.dalveren.foody.driver.test.image

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.progress.RoundBarDrawable
import app.services.SpearServiceLoader
import app.view.MeasureCallback
import app.view.ResizeOptions2
import app.view.ScreenMetrics
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumImageResizeOpts
import com.pellavio.android.image.service.IImageService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import vn.foody.delivery.R

/**
 * 图片加载封装测试
 */
class ImageTestActivity : FragmentActivity(), MeasureCallback {
    /**
     * Each rotate handler looks up the image view by id again and passes a fixed angle of 0, 90,
     * 180 or 270.
     */
    private fun onRotate180Click(v: View?) {
        findViewById<AsyncImageView>(R.id.async_image_view).rotate(180)
    }

    private fun onRotate270Click(v: View?) {
        findViewById<AsyncImageView>(R.id.async_image_view).rotate(270)
    }

    /**
     * Clears only this view's cache entry, then refreshes the status text so the memory and disk
     * flags reflect the change.
     */
    private fun onClearSingleImageCacheClick(v: View?) {
        findViewById<AsyncImageView>(R.id.async_image_view).clearCache()
        this.updateCacheStateText()
    }

    private fun onClearGlobalMemoryCacheClick(v: View?) {
        // The loader may return null. In that case the safe call skips the clear, but the status
        // text is still refreshed.
        val imagePipeline: IImageService? = SpearServiceLoader.getService<IImageService>(
            IImageService::class.java
        )
        // Here the first flag is true and the second is false; the disk handler below passes the
        // reverse pair.
        imagePipeline?.clearGlobalCache(true, false)
        this.updateCacheStateText()
    }

    private fun onClearGlobalDiskCacheClick(v: View?) {
        val imagePipeline: IImageService? = SpearServiceLoader.getService<IImageService>(
            IImageService::class.java
        )
        imagePipeline?.clearGlobalCache(false, true)
        this.updateCacheStateText()
    }

    private fun onLoadSuccessUrlClick(v: View?) {
        val iasv: AsyncImageView = findViewById<AsyncImageView>(R.id.async_image_view)
        // Empty or non-numeric input falls back to 300. For example, "abc" gives 300, "500" gives
        // 500, and "-5" is passed through unchanged.
        val fadeDuration =
            findViewById<EditText>(R.id.et_fade_duration).getText()?.toString()?.toIntOrNull() ?: 300
        iasv.setFadeDuration(fadeDuration)
        // When the checkbox is off, -1 is passed in place of a drawable id.
        iasv.setPlaceHolder(if (findViewById<CheckBox>(R.id.cb_placeholder).isChecked()) R.drawable.placeholder_icon else -1)
        // A new RoundBarDrawable is created on every click rather than reused.
        iasv.setLoadingProgressBar(if (findViewById<CheckBox>(R.id.cb_loading_bar).isChecked()) RoundBarDrawable() else null)
        // The memory-cache and disk-cache checkbox states are passed positionally, in that order.
        // The resize type comes from selectedResizeOpts and may be null.
        val resizeOptions = ResizeOptions2(
            findViewById<CheckBox>(R.id.cb_allow_memory_cache).isChecked(),
            findViewById<CheckBox>(R.id.cb_allow_disk_cache).isChecked(),
            resizeTypes = this.selectedResizeOpts
        )
        // The lifecycle-binding flag comes from its checkbox. The activity itself is the callback
        // that receives onMeasured or onFailure.
        iasv.loadUrl(
            "https://frescolib.org/static/favicon.png",
            resizeOptions,
            findViewById<CheckBox>(R.id.cb_bind_lifecycle).isChecked(),
            this
        )
        // Because the load is asynchronous, the status refresh is posted on the clicked view one
        // second later instead of running now. If v is null, no refresh is scheduled.
        v?.postDelayed(Runnable { this.onRefreshCacheStateDelayed() }, 1000)
    }

    private fun onRefreshCacheStateDelayed() {
        this.updateCacheStateText()
    }

    private fun onLoadFailUrlClick(v: View?) {
        val iasv: AsyncImageView = findViewById<AsyncImageView>(R.id.async_image_view)
        iasv.setPlaceHolder(if (findViewById<CheckBox>(R.id.cb_placeholder).isChecked()) R.drawable.placeholder_icon else -1)
        iasv.setLoadingProgressBar(if (findViewById<CheckBox>(R.id.cb_loading_bar).isChecked()) RoundBarDrawable() else null)
        // Each holder is -1 unless its own radio button is checked.
        iasv.setRetryHolder(if (findViewById<RadioButton>(R.id.rb_error_retry).isChecked()) R.drawable.retry_icon else -1)
        iasv.setErrorHolder(if (findViewById<RadioButton>(R.id.rb_error_failure).isChecked()) R.drawable.error_icon else -1)
        // Only this handler passes the retry radio state as a third positional argument to
        // ResizeOptions2.
        val resizeOptions = ResizeOptions2(
            findViewById<CheckBox>(R.id.cb_allow_memory_cache).isChecked(),
            findViewById<CheckBox>(R.id.cb_allow_disk_cache).isChecked(),
            findViewById<RadioButton>(R.id.rb_error_retry).isChecked(),
            resizeTypes = this.selectedResizeOpts
        )
        // This URL is not the one queried in updateCacheStateText, so its cache state never shows
        // in the status text.
        iasv.loadUrl(
            "https://frescolb.org/static/",
            resizeOptions,
            findViewById<CheckBox>(R.id.cb_bind_lifecycle).isChecked(),
            this
        )
    }

    private fun onLoadDiskClick(v: View?) {
        // An asset-scheme URI, loaded through loadUri instead of loadUrl. Holders, cache options
        // and callback are built the same way as for the remote load.
        val uri: Uri = Uri.parse("asset:///github.png")
        val iasv: AsyncImageView = findViewById<AsyncImageView>(R.id.async_image_view)
        iasv.setPlaceHolder(if (findViewById<CheckBox>(R.id.cb_placeholder).isChecked()) R.drawable.placeholder_icon else -1)
        iasv.setLoadingProgressBar(if (findViewById<CheckBox>(R.id.cb_loading_bar).isChecked()) RoundBarDrawable() else null)
        val resizeOptions = ResizeOptions2(
            findViewById<CheckBox>(R.id.cb_allow_memory_cache).isChecked(),
            findViewById<CheckBox>(R.id.cb_allow_disk_cache).isChecked(),
            resizeTypes = this.selectedResizeOpts
        )
        iasv.loadUri(
            uri,
            resizeOptions, findViewById<CheckBox>(R.id.cb_bind_lifecycle).isChecked(),
            this
        )
    }

    private fun onLoadResourceClick(v: View?) {
        val iasv: AsyncImageView = findViewById<AsyncImageView>(R.id.async_image_view)
        iasv.setPlaceHolder(if (findViewById<CheckBox>(R.id.cb_placeholder).isChecked()) R.drawable.placeholder_icon else -1)
        iasv.setLoadingProgressBar(if (findViewById<CheckBox>(R.id.cb_loading_bar).isChecked()) RoundBarDrawable() else null)
        val resizeOptions = ResizeOptions2(
            findViewById<CheckBox>(R.id.cb_allow_memory_cache).isChecked(),
            findViewById<CheckBox>(R.id.cb_allow_disk_cache).isChecked(),
            resizeTypes = this.selectedResizeOpts
        )
        // Uses the same option set as the other loads. Only the success-URL handler calls
        // setFadeDuration.
        iasv.loadResId(
            R.drawable.stackoverflow_icon,
            resizeOptions,
            findViewById<CheckBox>(R.id.cb_bind_lifecycle).isChecked(),
            this
        )
    }

    private fun onLoadDrawableClick(v: View?) {
        // Sets a solid color drawable directly, with no resize options, lifecycle binding or
        // callback argument.
        findViewById<AsyncImageView>(R.id.async_image_view).loadDrawable(
            ColorDrawable(
                getResources().getColor(R.color.red)
            )
        )
    }

    private fun onRotate0Click(v: View?) {
        findViewById<AsyncImageView>(R.id.async_image_view).rotate(0)
    }

    private fun onRotate90Click(v: View?) {
        findViewById<AsyncImageView>(R.id.async_image_view).rotate(90)
    }

    /**
     * Queries the service separately for the memory and disk state of the success URL. If a lookup
     * returns null, the safe call yields null and the builder writes the text null inside the
     * brackets.
     */
    private fun updateCacheStateText() {
        val tvCacheState: TextView = findViewById<TextView>(R.id.tv_cache_state)
        tvCacheState.setText(
            StringBuilder()
                .append("Url.Success.MemoryCache[")
                .append(
                    SpearServiceLoader.getService<IImageService>(
                        IImageService::class.java
                    )?.hasMemoryCache(Uri.parse("https://frescolib.org/static/favicon.png"))
                )
                .append("]\n")
                .append("Url.Success.DiskCache[")
                .append(
                    SpearServiceLoader.getService<IImageService>(
                        IImageService::class.java
                    )?.hasDiskCache(Uri.parse("https://frescolib.org/static/favicon.png"))
                )
                .append("]\n")
                .toString()
        )
    }

    /**
     * Toast text joins width and height with " * ". For example, a 200 by 100 result reads
     * "...finish:200 * 100".
     */
    override fun onMeasured(measuredWidth: Int, measuredHeight: Int, left: Int, top: Int) {
        Toast.makeText(
            this,
            "IImageLoadListener: image load finish:" + measuredWidth + " * " + measuredHeight,
            Toast.LENGTH_SHORT
        ).show()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_test_layout)
        // The container's height is set to the screen width in pixels. This must follow
        // setContentView, since the container comes from the inflated layout.
        val lp: ViewGroup.LayoutParams = findViewById<ConstraintLayout>(R.id.async_image_view_layout).layoutParams
        lp.height = ScreenMetrics.getWidthPixels()
        findViewById<ConstraintLayout>(R.id.async_image_view_layout).layoutParams = lp
        // Each button maps to one private handler. The handlers read form state when clicked, not
        // here.
        findViewById<Button>(R.id.load_success_url).setOnClickListener({ v -> this.onLoadSuccessUrlClick(v) })
        findViewById<Button>(R.id.load_fail_url).setOnClickListener({ v -> this.onLoadFailUrlClick(v) })
        findViewById<Button>(R.id.load_disk).setOnClickListener({ v -> this.onLoadDiskClick(v) })
        findViewById<Button>(R.id.load_resource).setOnClickListener({ v -> this.onLoadResourceClick(v) })
        findViewById<Button>(R.id.load_drawable).setOnClickListener({ v -> this.onLoadDrawableClick(v) })
        findViewById<Button>(R.id.rotate_0).setOnClickListener({ v -> this.onRotate0Click(v) })
        findViewById<Button>(R.id.rotate_90).setOnClickListener({ v -> this.onRotate90Click(v) })
        findViewById<Button>(R.id.rotate_180).setOnClickListener({ v -> this.onRotate180Click(v) })
        findViewById<Button>(R.id.rotate_270).setOnClickListener({ v -> this.onRotate270Click(v) })
        findViewById<Button>(R.id.btn_clear_single_image_cache).setOnClickListener({ v -> this.onClearSingleImageCacheClick(v) })
        findViewById<Button>(R.id.btn_clear_global_memory_cache).setOnClickListener({ v -> this.onClearGlobalMemoryCacheClick(v) })
        findViewById<Button>(R.id.btn_clear_global_disk_cache).setOnClickListener({ v -> this.onClearGlobalDiskCacheClick(v) })
        // Fills the cache status text once before any load, so it shows the state left by earlier
        // sessions.
        this.updateCacheStateText()
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Shows the throwable's toString in a short toast. Nothing else reacts to the failure here.
     */
    override fun onFailure(tr: Throwable) {
        Toast.makeText(
            this,
            "IImageLoadListener: image load failure:" + tr.toString(),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A computed property with no backing field, so every read re-checks the radio buttons. It
     * returns null when the none option is checked or when none of the four listed options is
     * checked. Otherwise the first checked option wins, in the order thumbnail, three in a row,
     * two in a row, screen width.
     */
    private val selectedResizeOpts: EnumImageResizeOpts?
        get() {
            var ro: EnumImageResizeOpts? = null
            if (!findViewById<RadioButton>(R.id.rb_resize_none).isChecked()) {
                if (findViewById<RadioButton>(R.id.rb_resize_thumbnail).isChecked())
                    ro = EnumImageResizeOpts.THUMB_NAIL
                else if (findViewById<RadioButton>(R.id.rb_resize_three_in_row).isChecked())
                    ro = EnumImageResizeOpts.THREE_IN_A_ROW
                else if (findViewById<RadioButton>(R.id.rb_resize_two_in_row).isChecked())
                    ro = EnumImageResizeOpts.TWO_IN_A_ROW
                else if (findViewById<RadioButton>(R.id.rb_resize_screen_width).isChecked())
                    ro = EnumImageResizeOpts.SCREEN_WIDE
            }
            return ro
        }

    /**
     * Uses the same bracket as onStart and onResume, so the lifecycle manager sees a begin call
     * and an end call around each framework callback.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
