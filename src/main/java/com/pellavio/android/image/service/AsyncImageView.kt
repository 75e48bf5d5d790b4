/*
 * Image view that hands loading, placeholders, caching and touch work to an IImageService from
 * SpearServiceLoader, passing itself so the service can keep state for each view. Each load call
 * forwards to the service and then registers or unregisters the view with the nearest lifecycle
 * owner, so ON_DESTROY clears that view's memory cache. Window attach, detach and temporary-detach
 * events are forwarded after the framework handles them. Measuring rewrites the incoming specs
 * from aspectRatio before the final measure. Every service call uses a safe call, so a null
 * service makes them no-ops.
 */
package com.pellavio.android.image.service

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.io.File
import app.view.MeasureCallback
import app.view.ResizeOptions2
import app.view.ViewSizing
import app.services.SpearServiceLoader
import app.util.findLifecycleOwner
import kotlin.math.max

open class AsyncImageView : AppCompatImageView, LifecycleObserver {

    /**
     * Holds whatever initAttributes last received; the single-argument constructor passes null.
     */
    var attrs: AttributeSet? = null
        private set

    var aspectRatio = 0f
        set(value) {
            // Negative or unchanged values are ignored, so layout is requested only on a real
            // change: going from 0 to 1.5 calls requestLayout, while -1 leaves both the ratio and
            // the layout untouched.
            if (value != aspectRatio && value >= 0) {
                field = value
                requestLayout()
            }
        }

    /**
     * Working copy of the width and height specs; onMeasure overwrites it on every pass, and the
     * spec getters below read the rewritten values.
     */
    private val measurer = ViewSizing.MeasureSpecHolder()

    /**
     * Property initializers run before either constructor body, so initAttributes can already
     * reach the service.
     */
    private val imageService =
        SpearServiceLoader.getService(IImageService::class.java)

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * Runs only while the view is registered through observeLifecycle(true); drops this view's
     * entry from the service memory cache when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onContextDestroyed() {
        imageService?.clearSingleMemoryCache(this)
    }


    /**
     * this method must be called in the same thread with onMeasure.
     * observeLifecycle can auto clean memory cache when view is destroyed
     */
    @MainThread
    fun loadResId(
            resId: Int,
            config: ResizeOptions2 = ResizeOptions2(),
            observe: Boolean = true,
            callback: MeasureCallback? = null
    ) {
        imageService?.loadResId(this, resId, config, callback)
        // With observe false the view is removed as an observer, so a later destroy no longer
        // clears its cache.
        observeLifecycle(observe)
    }


    /**
     * this method must be called in the same thread with onMeasure.
     * observeLifecycle can auto clean memory cache when view is destroyed
     */
    @MainThread
    fun loadUri(
            uri: Uri?,
            config: ResizeOptions2 = ResizeOptions2(),
            observe: Boolean = true,
            callback: MeasureCallback? = null
    ) {
        imageService?.loadUri(this, uri, config, callback)
        observeLifecycle(observe)
    }

    /**
     * this method must be called in the same thread with onMeasure.
     * observeLifecycle can auto clean memory cache when view is destroyed
     */
    @MainThread
    fun loadUrl(
            url: String?,
            config: ResizeOptions2 = ResizeOptions2(),
            observe: Boolean = true,
            callback: MeasureCallback? = null
    ) {
        imageService?.loadUrl(this, url, config, callback)
        observeLifecycle(observe)
    }

    /**
     * this method must be called in the same thread with onMeasure.
     * observeLifecycle can auto clean memory cache when view is destroyed
     */
    @MainThread
    fun loadFile(
            path: String?,
            config: ResizeOptions2 = ResizeOptions2(),
            observe: Boolean = true,
            callback: MeasureCallback? = null
    ) {
        // A null path becomes an empty string instead of skipping the load, so the service still
        // gets a file Uri and the same observe handling as in loadUri.
        loadUri(Uri.fromFile(File(path.orEmpty())), config, observe, callback)
    }

    fun initAttributes(context: Context?, attrs: AttributeSet?) {
        this.attrs = attrs
        // The styled ratio is clamped at 0 before the setter runs, so a negative attribute leaves
        // the ratio at 0; parseAttributes then lets the service read its own attributes.
        aspectRatio = max(AsyncViewHelper.getViewAspectRatio(context, attrs), 0f)
        imageService?.parseAttributes(this, attrs)
    }

    fun rotate(degree: Int): AsyncImageView {
        imageService?.rotate(this, degree)
        return this
    }


    /**
     * set error holder with drawable id.
     */
    fun setErrorHolder(
            resId: Int,
            scaleType: EnumAsyncImageScaleType = EnumAsyncImageScaleType.NONE
    ): AsyncImageView {
        // getDrawableSafely yields null for -1 or a missing resource, and that null is still
        // passed on to the drawable overload.
        val drawable = context?.let { AsyncViewHelper.run { it.getDrawableSafely(resId) } }
        setErrorHolder(drawable, scaleType)
        return this
    }


    /**
     * set error holder with drawable object
     */
    fun setErrorHolder(drawable: Drawable?, scaleType: EnumAsyncImageScaleType): AsyncImageView {
        // The enum is turned into its int code here; the default NONE becomes -1.
        imageService?.setErrorHolder(this, drawable, AsyncViewHelper.toScaleCode(scaleType))
        return this
    }


    /**
     * set fade animation duration
     */
    fun setFadeDuration(durationMs: Int): AsyncImageView {
        imageService?.setFadeDuration(this, durationMs)
        return this
    }


    fun setLoadingProgressBar(
            drawable: Drawable?,
            scaleType: EnumAsyncImageScaleType = EnumAsyncImageScaleType.NONE
    ): AsyncImageView {
        imageService?.setProgressBarDrawable(this, drawable, AsyncViewHelper.toScaleCode(scaleType))
        return this
    }

    /**
     * set place holder with drawable id.
     */
    fun setPlaceHolder(
            resId: Int,
            scaleType: EnumAsyncImageScaleType = EnumAsyncImageScaleType.NONE
    ): AsyncImageView {
        val drawable = context?.let { AsyncViewHelper.run { it.getDrawableSafely(resId) } }
        setPlaceHolder(drawable, scaleType)
        return this
    }


    /**
     * set place holder with drawable object.
     */
    fun setPlaceHolder(drawable: Drawable?, scaleType: EnumAsyncImageScaleType): AsyncImageView {
        imageService?.setPlaceHolder(this, drawable, AsyncViewHelper.toScaleCode(scaleType))
        return this
    }


    fun setRetryHolder(
            resId: Int,
            scaleType: EnumAsyncImageScaleType = EnumAsyncImageScaleType.NONE
    ): AsyncImageView {
        val drawable = context?.let { AsyncViewHelper.run { it.getDrawableSafely(resId) } }
        setRetryHolder(drawable, scaleType)
        return this
    }

    /**
     * set retry holder
     */
    fun setRetryHolder(drawable: Drawable?, scaleType: EnumAsyncImageScaleType): AsyncImageView {
        imageService?.setRetryHolder(this, drawable, AsyncViewHelper.toScaleCode(scaleType))
        return this
    }

    /**
     * These return the specs as the last onMeasure left them, after the aspect-ratio step, not the
     * parent's original specs.
     */
    fun getMeasureSpecHeight() = measurer.height
    fun getMeasureSpecWidth() = measurer.width

    @MainThread
    fun observeLifecycle(observe: Boolean): AsyncImageView {
        // If no lifecycle owner is found from the context, nothing is registered and the view's
        // cache is not cleared automatically.
        context.findLifecycleOwner()?.let { lo ->
            if (observe) {
                lo.lifecycle.addObserver(this)
            } else {
                lo.lifecycle.removeObserver(this)
            }
        }
        return this
    }

    fun clearCache(): AsyncImageView {
        imageService?.clearSingleMemoryCache(this)
        return this
    }

    override fun onAttachedToWindow() {
        // Each window and temporary-detach hook lets the framework run first and then tells the
        // service about this view.
        super.onAttachedToWindow()
        imageService?.onAttachedToWindow(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageService?.onDetachedFromWindow(this)
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        imageService?.onFinishTemporaryDetach(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The first super call measures with the parent's specs. The specs are then copied into
        // measurer and rewritten by ViewSizing.applyMeasureSpec from the ratio, the layout params
        // and the total horizontal and vertical padding. The second super call makes the final
        // measured size come from the rewritten specs.
        measurer.width = widthMeasureSpec
        measurer.height = heightMeasureSpec
        ViewSizing.applyMeasureSpec(measurer, aspectRatio, layoutParams, paddingLeft + paddingRight, paddingTop + paddingBottom)
        super.onMeasure(measurer.width, measurer.height)
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        imageService?.onStartTemporaryDetach(this)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The service gets the event first; when it returns true the default ImageView handling is
        // skipped, and a null service counts as false.
        return (imageService?.onTouchEvent(this, event) ?: false) || super.onTouchEvent(event)
    }

    fun getActualImageBounds(rect: RectF) {
        // Fills the caller's rect in place; with no service it is left unchanged.
        imageService?.getActualImageBounds(this, rect)
    }

    fun setActualScaleType(scaleType: EnumAsyncImageScaleType) {
        imageService?.setActualScaleType(this, AsyncViewHelper.toScaleCode(scaleType))
    }

    fun loadDrawable(drawable: Drawable?) {
        imageService?.loadDrawable(this, drawable)
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        // Accepts the drawable the service reports for this view, so its invalidation and
        // scheduling requests are honored even though it is not the ImageView's own drawable;
        // because dr is non-null, a null result never matches.
        return if (dr == imageService?.getDrawable(this)) true else super.verifyDrawable(dr)
    }
}
