/*
 * Implements IImageService so that every call does nothing, which lets code that uses an image
 * service keep running with no image loading behind it. Setters, loaders, cache clears and
 * lifecycle or memory hooks all return without effect. getDrawable returns null, every cache check
 * returns false and onTouchEvent returns false, so callers see no image, no cached entry and no
 * consumed touch. The class keeps no state, so calls may come in any order.
 */
package com.pellavio.android.image.service

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.android.spear.SpearNoop
import app.view.LabelProvider
import app.view.MeasureCallback
import app.view.ResizeOptions2

/**
 * Internal, so it is visible only inside its own module.
 */
@SpearNoop
internal class ImageNoopImpl : IImageService {

    override fun init(context: Context, cacheConfig: LabelProvider) {
        //ignore
    }

    override fun clearSingleMemoryCache(view: AsyncImageView) {
        //ignore
    }

    override fun clearGlobalCache(memory: Boolean, disk: Boolean) {
        //ignore
    }

    override fun setFadeDuration(view: AsyncImageView, durationMs: Int) {
        //ignore
    }

    override fun setActualScaleType(view: AsyncImageView, scaleType: Int) {
        //ignore
    }

    override fun setPlaceHolder(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        //ignore
    }

    override fun setRetryHolder(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        //ignore
    }

    override fun setErrorHolder(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        //ignore
    }

    override fun setProgressBarDrawable(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        //ignore
    }

    override fun rotate(view: AsyncImageView, degree: Int) {
        //ignore
    }

    /**
     * Loads nothing and never invokes measureCallback, so code that waits on that callback
     * receives nothing.
     */
    override fun loadResId(view: AsyncImageView, resId: Int, config: ResizeOptions2, measureCallback: MeasureCallback?) {
        //ignore
    }

    override fun loadDrawable(view: AsyncImageView, drawable: Drawable?) {
        //ignore
    }

    override fun loadUri(view: AppCompatImageView, uri: Uri?, config: ResizeOptions2, measureCallback: MeasureCallback?) {
        //ignore
    }

    override fun loadUrl(view: AsyncImageView, url: String?, config: ResizeOptions2, measureCallback: MeasureCallback?) {
        //ignore
    }

    /**
     * Always null, as no image is ever loaded into the view.
     */
    override fun getDrawable(view: AsyncImageView): Drawable? {
        return null
    }

    override fun getActualImageBounds(view: AsyncImageView, rect: RectF) {
        //ignore
    }

    override fun parseAttributes(view: AppCompatImageView, attrs: AttributeSet?) {
        //ignore
    }

    /**
     * Every cache query, by view or by Uri, reports a miss.
     */
    override fun hasMemoryCache(view: AsyncImageView): Boolean {
        return false
    }

    override fun hasMemoryCache(uri: Uri?): Boolean {
        return false
    }

    override fun hasDiskCache(view: AsyncImageView): Boolean {
        return false
    }

    override fun hasDiskCache(uri: Uri?): Boolean {
        return false
    }

    override fun onAttachedToWindow(view: AsyncImageView) {
        //ignore
    }

    override fun onDetachedFromWindow(view: AsyncImageView) {
        //ignore
    }

    override fun onStartTemporaryDetach(view: AsyncImageView) {
        //ignore
    }

    override fun onFinishTemporaryDetach(view: AsyncImageView) {
        //ignore
    }

    /**
     * Returning false leaves the touch event unconsumed.
     */
    override fun onTouchEvent(view: AsyncImageView, event: MotionEvent?): Boolean {
        return false
    }

    override fun onTrimMemory(level: Int) {
        //ignore
    }

    override fun onLowMemory() {
        //ignore
    }

    /**
     * The pause and resume calls change no state, so the order they arrive in does not matter.
     */
    override fun pauseLoad() {
        //ignore
    }

    override fun resumeLoad() {
        //ignore
    }


}
