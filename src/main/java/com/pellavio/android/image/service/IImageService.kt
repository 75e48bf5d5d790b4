/*
 * Contract behind AsyncImageView, marked @SpearService and obtained through SpearServiceLoader.
 * Most methods take the view itself, which lets an implementation keep holders, cache entries and
 * load state for each view. AsyncImageView forwards its loads, holder setters, window events,
 * touch handling and drawable checks here. Scale types arrive as the int codes from
 * AsyncViewHelper.toScaleCode, -1 through 8. init, pausing, memory trimming and the global cache
 * methods take no view and act across all loads.
 */
package com.pellavio.android.image.service

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.android.spear.SpearService
import app.view.LabelProvider
import app.view.MeasureCallback
import app.view.ResizeOptions2

@SpearService
interface IImageService {

    fun init(ctx: Context, labelProvider: LabelProvider)

    fun loadResId(
            imageView: AsyncImageView,
            resId: Int,
            config: ResizeOptions2,
            callback: MeasureCallback?
    )

    fun loadDrawable(
            imageView: AsyncImageView,
            drawable: Drawable?
    )

    /**
     * Takes the wider AppCompatImageView type; AsyncImageView passes itself, and loadFile reaches
     * here through loadUri.
     */
    fun loadUri(
            imageView: AppCompatImageView,
            uri: Uri?,
            config: ResizeOptions2,
            callback: MeasureCallback?)

    fun setPlaceHolder(
            imageView: AsyncImageView,
            placeHolder: Drawable?,
            scaleType: Int)

    fun setRetryHolder(
            imageView: AsyncImageView,
            retryHolder: Drawable?,
            scaleType: Int)

    fun setErrorHolder(
            imageView: AsyncImageView,
            errorHolder: Drawable?,
            scaleType: Int)

    fun setFadeDuration(
            mAsyncImageView: AsyncImageView,
            duration: Int)

    fun setProgressBarDrawable(imageView: AsyncImageView,
                               drawable: Drawable?,
                               scaleType: Int)

    /**
     * load image with an url
     *
     * @param asyncImageView image view
     * @param imageUrl image url
     * @param config resize option and holder options
     * @param callback measure results
     */
    fun loadUrl(asyncImageView: AsyncImageView,
                imageUrl: String?,
                config: ResizeOptions2,
                callback: MeasureCallback?)

    fun pauseLoad()

    fun resumeLoad()

    fun onLowMemory()

    fun onTrimMemory(level: Int)

    fun rotate(imageView: AsyncImageView, degree: Int)

    fun clearGlobalCache(clearMemory: Boolean, clearDisk: Boolean)

    fun onDetachedFromWindow(mAsyncImageView: AsyncImageView)

    fun onFinishTemporaryDetach(mAsyncImageView: AsyncImageView)

    fun onAttachedToWindow(mAsyncImageView: AsyncImageView)

    fun onStartTemporaryDetach(mAsyncImageView: AsyncImageView)

    /**
     * Invoked on the owner's ON_DESTROY and by AsyncImageView.clearCache.
     */
    fun clearSingleMemoryCache(asyncImageView: AsyncImageView)

    /**
     * Returning true marks the event consumed, and AsyncImageView then skips its default touch
     * handling.
     */
    fun onTouchEvent(asyncImageView: AsyncImageView, event: MotionEvent?): Boolean

    /**
     * Called from initAttributes during construction, before any load; attrs is null for views
     * built in code.
     */
    fun parseAttributes(asyncImageView: AppCompatImageView, attrs: AttributeSet?)

    fun setActualScaleType(view: AsyncImageView, scaleType: Int)

    fun getActualImageBounds(view: AsyncImageView, outBounds: RectF)

    /**
     * AsyncImageView.verifyDrawable compares against this result.
     */
    fun getDrawable(view: AsyncImageView): Drawable?

    fun hasMemoryCache(uri: Uri?): Boolean

    fun hasDiskCache(uri: Uri?): Boolean

    fun hasMemoryCache(view: AsyncImageView): Boolean

    fun hasDiskCache(view: AsyncImageView): Boolean
}
