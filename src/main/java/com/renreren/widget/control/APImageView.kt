/*
 * Image view that loads URLs with Picasso, optionally swapping in a density-specific file name,
 * and can clip its drawing to a rounded rectangle. loadImage turns a placeholder resource into a
 * drawable and calls displayImage. The density path loads into an ImageTarget that falls back to
 * the plain URL on failure, while the plain path loads straight into the view. onLayout rebuilds
 * the rounded clip path from cornerRadius and the drawable's aspect ratio, and onDraw applies it.
 */
package com.renreren.widget.control

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import res.Styleables

class APImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var cornerRadius: Int = 0
    /**
     * Strong reference to the active density target, since Picasso holds targets weakly; setTarget
     * cancels the previous one before replacing it.
     */
    private var target: Target? = null
    private var clipPath: Path? = null
    private val bounds = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, Styleables.APImageView, defStyleAttr, 0)
        cornerRadius = a.getDimensionPixelSize(Styleables.APImageView_cornerRadius, 0)
        a.recycle()
    }

    private fun setTarget(value: Target?) {
        if (target != null) {
            Picasso.with(context).cancelRequest(target)
        }
        target = value
    }

    fun toDrawable(bitmap: Bitmap?): Drawable? {
        return if (bitmap == null) {
            null
        } else BitmapDrawable(resources, bitmap)
    }

    /**
     * Example: at 320 dpi, img/icon.png becomes img/icon_2x.png, and at 480 dpi it becomes
     * img/icon_3x.png. A URL with no dot, or only a leading one, yields null.
     */
    fun buildDensityUrl(url: String?): String? {
        if (url == null) return null

        var index = url.lastIndexOf('.')
        if (index <= 0) {
            return null
        }

        //pick the suffix for the screen density
        val dpi = context.resources.displayMetrics.densityDpi
        var suffix = when {
            dpi <= 160 -> "_1x"
            dpi <= 240 -> "_1_5x"
            dpi <= 320 -> "_2x"
            else -> "_3x"
        }

        //insert the suffix before the extension
        suffix = suffix + url.substring(index)
        val baseURL = url.substring(0, index)
        return "$baseURL$suffix"
    }

    @SuppressLint("NewApi")
    override fun onDraw(canvas: Canvas) {
        val c = clipPath
        if (c != null && !c.isEmpty) {
            // Below API 18, path clipping is not supported with hardware acceleration, so the view
            // switches to a software layer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }

            canvas.clipPath(c)
            super.onDraw(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val drawable = drawable
        if (cornerRadius > 0 && drawable != null) {
            val fullWidth = width - paddingLeft - paddingRight
            // Height the drawable takes when scaled to the inner width; for example, an inner
            // width of 200 and a 100×50 drawable give 100.
            val fullHeight = fullWidth * drawable.intrinsicHeight / drawable.intrinsicWidth
            // Vertical inset that centres that height: an inner height of 300 gives (300 - 100) /
            // 2 = 100, so the bounds span 100 to 200; an image taller than the space clamps the
            // inset to 0.
            val top = Math.max(0, height - paddingTop - paddingBottom - fullHeight).toFloat() / 2
            bounds.set(paddingLeft.toFloat(), top + paddingTop,
                (width - paddingRight).toFloat(), (height - paddingBottom) - top)

            // Reuses the existing path after clearing it; reset returns Unit, so run creates a
            // path only the first time.
            clipPath?.reset() ?: run {
                clipPath = Path()
            }

            clipPath?.addRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        }
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        @Suppress("DEPRECATION")
        background = toDrawable(bitmap)
    }

    @JvmOverloads
    fun loadImage(url: String?, useDensity: Boolean=true, @DrawableRes placeholderResId: Int=0) {
        val placeholder = if (placeholderResId == 0) null else ContextCompat.getDrawable(context, placeholderResId)
        displayImage(url, useDensity, placeholder)
    }

    fun displayImage(url: String?, useDensity: Boolean, placeholder: Drawable?) {
        // With no URL the placeholder is shown and both kinds of pending request, target-based and
        // direct, are cancelled.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(placeholder)
            setTarget(null)
            Picasso.with(context).cancelRequest(this)
        } else if (useDensity) {
            val densityUrl = buildDensityUrl(url)
            // Cancels any direct load into this view so it cannot overwrite the density result.
            Picasso.with(context).cancelRequest(this)
            setTarget(ImageTarget(this, url))
            Picasso.with(context).load(densityUrl).placeholder(placeholder).into(target)
        } else {
            setTarget(null)
            Picasso.with(context).load(url).placeholder(placeholder).into(this)
        }
    }

    fun setUrlDrawable(url: String?) {
        loadImage(url)
    }

    /**
     * Receives density-path results; on failure it retries once with the original URL and
     * useDensity false, which loads directly into the view, so the fallback cannot loop.
     */
    class ImageTarget(val view: APImageView, val url: String?) : Target {

        override fun onBitmapFailed(errorDrawable: Drawable?) {
            view.setImageDrawable(errorDrawable)
            view.loadImage(url, false)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            view.setImageDrawable(placeHolderDrawable)
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            view.setImageBitmap(bitmap)
        }
    }
}
