/*
 * Wires Android image views to the Fresco pipeline. init builds the pipeline config through the
 * shared memoryManager, and parseAttributes gives each view a DraweeHolder shaped by its XML
 * attributes. Every load, whether from a URL, resource id or Uri, passes through loadUri into
 * realLoadUri, which turns it into an ImageRequest and a controller on that holder. Lifecycle
 * callbacks attach and detach the holder together with its drawable callback, while cache queries,
 * evictions and clears go through memoryManager. Most calls first check Fresco.hasBeenInitialized,
 * so init must run before views load images; otherwise those calls log while the app is in the
 * foreground and do nothing.
 */
package com.pellavio.android.image.impl

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.TypedArray
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.debug.AppContextHolder
import app.log3.LogManager
import imagedrawee.AsyncImageViewStyleable
import app.ui.rounding.DraweeHierarchyConfigurator
import app.ui.rounding.toRotationOptions
import app.ui.rounding.toScaleType
import app.ui.rounding.ImageSizeListener
import app.view.LabelProvider
import app.view.MeasureCallback
import app.view.ResizeOptions2
import imageres.ImageViewStyleable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.interfaces.DraweeHierarchy
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumImageResizeOpts
import com.pellavio.android.image.service.IImageService
import com.dalveren.android.spear.SpearImpl
import kotlin.math.max

@SpearImpl
class ImageImpl : IImageService {

    @JvmField
    val memoryManager = MemoryManager()

    /**
     * Until this runs, the hasBeenInitialized checks in the other methods turn loads and lifecycle
     * calls into log-only no-ops.
     */
    override fun init(context: Context, cacheConfig: LabelProvider) {
        Fresco.initialize(context, memoryManager.createImagePipelineConfig(context, cacheConfig))
    }

    override fun parseAttributes(view: AppCompatImageView, attrs: AttributeSet?) {
        createHolder(view, attrs)
    }


    /**
     * Registering the view as the Drawable.Callback lets the top-level drawable invalidate and
     * schedule animation frames on the view; removeDrawableCallback undoes this whenever the
     * holder detaches.
     */
    private fun <T : DraweeHierarchy> addDrawableCallback(
        holder: DraweeHolder<T>,
        view: AppCompatImageView
    ) {
        holder.topLevelDrawable?.callback = view
    }

    /**
     * Returns null without touching the view when it has no context; otherwise the holder is
     * stored on the view before attributes are applied, so the configurator edits the hierarchy
     * the view already owns.
     */
    private fun createHolder(view: AppCompatImageView, attrs: AttributeSet?): DraweeHolder<DraweeHierarchy>? {
        val context = view.context ?: return null

        val holderBuilder = GenericDraweeHierarchyBuilder(context.resources)
        // The builder stays in use after build() because applyAttributes receives both it and the
        // built hierarchy.
        val holder = DraweeHolder.create<DraweeHierarchy>(holderBuilder.build(), context)

        addDrawableCallback(holder, view)
        // clear immediately, the controller is set when an image is loaded
        holder.controller = null

        view.setDraweeHolder(holder)

        // A TypedArray must be recycled once read, so recycle runs only after the configurator is
        // done with it.
        parseTypeArray(context, attrs)?.apply {
            val hierarchy = holder.hierarchy as? GenericDraweeHierarchy
            DraweeHierarchyConfigurator.applyAttributes(context, holderBuilder, hierarchy, this)
            recycle()
        }
        return holder
    }


    /**
     * The URI attribute wins: when both a URI and a resource are set, only the URI is loaded.
     */
    private fun parseActualResource(view: AsyncImageView, context: Context?, attrs: AttributeSet?) {
        context?.obtainStyledAttributes(attrs, ImageViewStyleable.AsyncImageView)?.apply {
            if (this.hasValue(AsyncImageViewStyleable.AsyncImageView_actualImageUri)) {
                parseActualImageUri(view, this)
            } else if (this.hasValue(AsyncImageViewStyleable.AsyncImageView_actualImageResource)) {
                parseActualImageDrawable(view, context, this)
            }
            recycle()
        }
    }

    private fun parseTypeArray(context: Context?, attrs: AttributeSet?): TypedArray? =
        context?.obtainStyledAttributes(attrs, AsyncImageViewStyleable.AsyncImageView)

    /**
     * A missing or empty string becomes a null Uri, which realLoadUri returns on without loading
     * anything, and default ResizeOptions2 are used.
     */
    private fun parseActualImageUri(view: AsyncImageView, ta: TypedArray) {
        val actualImageUri = ta.getString(AsyncImageViewStyleable.AsyncImageView_actualImageUri)
        loadUri(
            view, if (actualImageUri.isNullOrEmpty()) null else Uri.parse(actualImageUri),
            ResizeOptions2(),
            null
        )
    }

    private fun parseActualImageDrawable(view: AsyncImageView, context: Context, ta: TypedArray) {
        // A missing attribute passes -1 as the resource id to getDrawableSafely.
        loadDrawable(view, context.getDrawableSafely(ta.getResourceId(AsyncImageViewStyleable.AsyncImageView_actualImageResource, -1)))
    }

    /**
     * Needs a non-null Uri, a holder on the view and an initialized Fresco; a missing holder or
     * pipeline is reported through callback.onFailure, while a null Uri just returns without
     * calling the callback.
     */
    private fun realLoadUri(
        uri: Uri?,
        view: AppCompatImageView,
        config: RotationConfig,
        callback: MeasureCallback?
    ) {
        if (uri == null) {
            return
        }
        // The previous controller is handed to setOldController so the controller builder can
        // reuse it rather than building a fresh one for every load.
        val old = view.draweeHolder
        val oldController = old?.controller
        val holder  = view.draweeHolder

        if(null == holder) {
            callback?.onFailure(Exception("fail to get holder"))
            return
        }

        if(!Fresco.hasBeenInitialized()) {
            LogManager.logInfo("ImageImpl") {
                "Fresco is not initialized when use $uri"
            }
            callback?.onFailure(Exception("Fresco is not initialized"))
            return
        }

        // Rotation and resize come from config: rotate() supplies rotation options derived from a
        // degree and no resize type, while loadUri supplies no rotation and the caller's resize
        // type.
        var builder = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setRotationOptions(config.rotationOptions)
            .setResizeOptions(config.resizeTypes.getResizeOptions())

        if (!config.enableCrop) {
            builder = builder.disableMemoryCache()
        }
        if (!config.enableScale) {
            builder = builder.disableDiskCache()
        }

        val request = builder.build()

        var controllerBuilder = view.pipelineBuilder
            .setOldController(oldController)
            .setTapToRetryEnabled(config.enableProgressive)

        // Width and height are read at this moment, so a view that has not been laid out yet gives
        // the listener 0 and 0.
        callback?.apply {
            controllerBuilder = controllerBuilder.setControllerListener(ImageSizeListener(this, view.width, view.height))
        }
        controllerBuilder = controllerBuilder.setImageRequest(request)

        // The controller goes on the holder, and the holder's top-level drawable goes into the
        // ImageView, so the view draws whatever the hierarchy currently shows.
        holder.controller = controllerBuilder.build()
        view.setImageDrawable(holder.topLevelDrawable)
    }

    private fun <T : DraweeHierarchy> removeDrawableCallback(holder: DraweeHolder<T>) {
        holder.topLevelDrawable?.callback = null
    }

    /**
     * The decimal resource id becomes the path of a Uri with scheme res, so id 42 yields path 42;
     * if building fails the error is logged and null is returned, which loadUri treats as nothing
     * to load.
     */
    private fun resToUriSafely(resId: Int): Uri? {
        return try {
            Uri.Builder().scheme("res").path(resId.toString()).build()
        } catch (e: UnsupportedOperationException) {
            LogManager.logInfo("ImageImpl") { "resToUriSafely() >>> UnsupportedOperationException while parsing res.id[$resId] to Uri:$e" }
            null
        }
    }


    /**
     * Each flag clears one cache independently; passing false for both does nothing.
     */
    override fun clearGlobalCache(memory: Boolean, disk: Boolean) {
        if(Fresco.hasBeenInitialized()) {
            if (memory) {
                memoryManager.clearMemoryCaches()
            }
            if (disk) {
                memoryManager.clearDiskCaches()
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    /**
     * Detaches the holder and drops its drawable callback first, then evicts every Uri that
     * loadUri recorded on the view, then calls clearAll and sets a null drawable; a view with no
     * holder or no recorded Uris still gets the last two steps.
     */
    override fun clearSingleMemoryCache(view: AsyncImageView) {
        view.draweeHolder?.apply {
            onDetach()
            removeDrawableCallback(this)
        }

        view.uris?.apply {
            for (uri in this) {
                memoryManager.evictFromMemoryCache(uri)
            }
        }

        view.clearAll()
        view.loadDrawable(null)
    }

    override fun getActualImageBounds(view: AsyncImageView, rect: RectF) {
        (view.draweeHolder?.hierarchy as? GenericDraweeHierarchy)?.getActualImageBounds(rect)
    }

    /**
     * Prefers the holder's top-level drawable, falling back to the drawable the ImageView itself
     * holds; returns null whenever Fresco is not initialized.
     */
    override fun getDrawable(view: AsyncImageView): Drawable? {
        return if(Fresco.hasBeenInitialized()) {
            view.draweeHolder?.topLevelDrawable?:view.drawable
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
            null
        }
    }

    /**
     * Only the view's last Uri is checked; a view without one passes null on to memoryManager.
     */
    override fun hasDiskCache(view: AsyncImageView): Boolean {
        val uri: Uri? = view.lastUri
        return hasDiskCache(uri)
    }

    override fun hasDiskCache(uri: Uri?): Boolean {
        return memoryManager.isInDiskCache(uri)
    }

    override fun hasMemoryCache(view: AsyncImageView): Boolean {
        val uri: Uri? = view.lastUri
        return hasMemoryCache(uri)
    }

    override fun hasMemoryCache(uri: Uri?): Boolean {
        return memoryManager.isInBitmapMemoryCache(uri)
    }

    override fun loadDrawable(view: AsyncImageView, drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    /**
     * Resource ids go through the same Uri path as URLs, via the res-scheme Uri built by
     * resToUriSafely.
     */
    override fun loadResId(
        view: AsyncImageView,
        resId: Int,
        config: ResizeOptions2,
        callback: MeasureCallback?
    ) {
        loadUri(view, resToUriSafely(resId), config, callback)
    }

    /**
     * A non-null Uri is recorded on the view before loading, which is the list
     * clearSingleMemoryCache later evicts; the ResizeOptions2 flags are copied into a
     * RotationConfig with no rotation.
     */
    override fun loadUri(
        view: AppCompatImageView,
        uri: Uri?,
        config: ResizeOptions2,
        callback: MeasureCallback?
    ) {
        if(Fresco.hasBeenInitialized()) {
            uri?.let {
                view.addUri(it)
            }

            realLoadUri(uri, view, RotationConfig(
                config.enableCrop,
                config.enableScale,
                config.enableProgressive,
                null,
                config.resizeTypes
            ), callback)
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    override fun loadUrl(
        view: AsyncImageView,
        url: String?,
        config: ResizeOptions2,
        callback: MeasureCallback?
    ) {
        // A null or empty url becomes a null Uri, so nothing loads; any other string is parsed
        // exactly as given.
        loadUri(view, if (url.isNullOrEmpty()) null else Uri.parse(url), config, callback)
    }

    /**
     * This and onFinishTemporaryDetach both call onAttach and restore the drawable callback, while
     * onDetachedFromWindow and onStartTemporaryDetach mirror them, so every attach has a matching
     * detach.
     */
    override fun onAttachedToWindow(view: AsyncImageView) {
        if (Fresco.hasBeenInitialized()) {

            LogManager.logDebug("ImageImpl") {"onAttachedToWindow() >>> ${view.hashCode()}"}

            view.draweeHolder?.apply {
                this.onAttach()
                addDrawableCallback(this, view)
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    override fun onDetachedFromWindow(view: AsyncImageView) {
        if (Fresco.hasBeenInitialized()) {

            LogManager.logDebug("ImageImpl") {"onDetachedFromWindow() >>> ${view.hashCode()}"}

            view.draweeHolder?.apply {
                this.onDetach()
                removeDrawableCallback(this)
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    override fun onFinishTemporaryDetach(view: AsyncImageView) {
        if (Fresco.hasBeenInitialized()) {
            LogManager.logDebug("ImageImpl") {"onFinishTemporaryDetach() >>> ${view.hashCode()}"}

            view.draweeHolder?.apply {
                this.onAttach()
                addDrawableCallback(this, view)
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    override fun onLowMemory() {
        if (Fresco.hasBeenInitialized()) {
            LogManager.logWarning("ImageImpl") {"onLowMemory() >>> "}

            memoryManager.clearMemoryCaches()
        }else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    override fun onStartTemporaryDetach(view: AsyncImageView) {
        if (Fresco.hasBeenInitialized()) {
            LogManager.logDebug("ImageImpl") {"onStartTemporaryDetach() >>> ${view.hashCode()}"}

            view.draweeHolder?.apply {
                this.onDetach()
                removeDrawableCallback(this)
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    /**
     * Touch events go to the holder, which forwards them to its controller; the result is false
     * when the view has no holder or Fresco is not initialized.
     */
    override fun onTouchEvent(view: AsyncImageView, event: MotionEvent?): Boolean {
        return if (Fresco.hasBeenInitialized()) {
            view.draweeHolder?.onTouchEvent(event)?:false
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
            false
        }
    }

    override fun onTrimMemory(level: Int) {
        if (Fresco.hasBeenInitialized()) {
            // TRIM_MEMORY_MODERATE and higher levels such as TRIM_MEMORY_COMPLETE clear the memory
            // caches; lower levels, for example TRIM_MEMORY_BACKGROUND, leave them in place.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {

                LogManager.logWarning("ImageImpl") {"onTrimMemory() >>> level[$level]"}

                memoryManager.clearMemoryCaches()
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    /**
     * Checking isPaused first makes repeated pause calls no-ops; resumeLoad below does the same
     * for resume.
     */
    override fun pauseLoad() {
        if (!Fresco.getImagePipeline().isPaused) {
            Fresco.getImagePipeline().pause()
        }
    }

    override fun resumeLoad() {
        if (Fresco.getImagePipeline().isPaused) {
            Fresco.getImagePipeline().resume()
        }
    }

    /**
     * Reloads the view's last Uri with rotation options built from the degree and all three flags
     * false, passing no callback; a view with no lastUri is left unchanged, and the Uri is not
     * recorded again.
     */
    override fun rotate(view: AsyncImageView, degree: Int) {
        if (Fresco.hasBeenInitialized()) {
            view.lastUri?.let {
                realLoadUri(it, view, RotationConfig(
                    false,
                    false,
                    false,
                    degree.toRotationOptions(), null
                ), null
                )
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    /**
     * Only a GenericDraweeHierarchy takes a scale type, so a view without a holder, or with any
     * other hierarchy, is ignored.
     */
    override fun setActualScaleType(view: AsyncImageView, scaleType: Int) {
        (view.draweeHolder?.hierarchy as? GenericDraweeHierarchy)
            ?.setActualImageScaleType(scaleType.toScaleType())
    }

    /**
     * When scaleType maps to no ScaleType, only the failure drawable is set, with no scale type
     * passed.
     */
    override fun setErrorHolder(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        if(Fresco.hasBeenInitialized()) {
            view.draweeHolder?.let {
                it.genericHierarchy?.let { hierarchy ->
                    val type = scaleType.toScaleType()
                    if(type != null) {
                        hierarchy.setFailureImage(drawable, type)
                    } else {
                        hierarchy.setFailureImage(drawable)
                    }
                }
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    /**
     * Negative durations are clamped to zero, so -100 becomes 0 and no fade is applied.
     */
    override fun setFadeDuration(view: AsyncImageView, durationMs: Int) {
        (view.draweeHolder?.hierarchy as? GenericDraweeHierarchy)
            ?.setFadeDuration(max(0, durationMs))
    }

    /**
     * When scaleType maps to no ScaleType, only the placeholder drawable is set; unlike the error
     * and retry setters, this runs without checking that Fresco is initialized.
     */
    override fun setPlaceHolder(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        val type = scaleType.toScaleType()
        if (type != null) {
            view.draweeHolder?.apply {
                this.genericHierarchy?.setPlaceholderImage(drawable, type)
            }
        } else {
            view.draweeHolder?.apply {
                this.genericHierarchy?.setPlaceholderImage(drawable)
            }
        }
        // The view shows the hierarchy, and in it the placeholder, before any image is loaded.
        view.draweeHolder?.topLevelDrawable?.let { view.setImageDrawable(it) }
    }

    /**
     * Same scale-type rule as setPlaceHolder, but the view's drawable is left as it is afterwards.
     */
    override fun setProgressBarDrawable(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        val type = scaleType.toScaleType()
        if (type != null) {
            view.draweeHolder?.apply {
                this.genericHierarchy?.setProgressBarImage(drawable, type)
            }
        } else {
            view.draweeHolder?.apply {
                this.genericHierarchy?.setProgressBarImage(drawable)
            }
        }
    }

    /**
     * Mirrors setErrorHolder for the retry layer: with no matching ScaleType, only the drawable is
     * passed.
     */
    override fun setRetryHolder(view: AsyncImageView, drawable: Drawable?, scaleType: Int) {
        if(Fresco.hasBeenInitialized()) {
            view.draweeHolder?.let {
                it.genericHierarchy?.let { hierarchy ->
                    val type = scaleType.toScaleType()
                    if(type != null) {
                        hierarchy.setRetryImage(drawable, type)
                    } else {
                        hierarchy.setRetryImage(drawable)
                    }
                }
            }
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "Fresco is not initialized" }
            }
        }
    }

    /**
     * Extends the ResizeOptions2 flags with optional rotation; the crop, scale, progressive and
     * resize values are forwarded to the parent in that order, and realLoadUri reads them back
     * from there.
     */
    class RotationConfig(
        cropEnabled: Boolean,
        scaleEnabled: Boolean,
        progressive: Boolean,
        val rotationOptions: RotationOptions?,
        resizeOpts: EnumImageResizeOpts?
    ) : ResizeOptions2(cropEnabled, scaleEnabled, progressive, resizeOpts)
}
