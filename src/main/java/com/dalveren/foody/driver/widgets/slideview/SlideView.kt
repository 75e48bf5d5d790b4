/*
 * Builds a slide bar from an inflated layout holding a CustomSeekBar, a main text, a sub text and
 * a loading image, drawn over a rounded ShapeDrawable background. Dragging feeds
 * onProgressChanged, which paints a gradient behind the thumb and fades the texts. On release,
 * onStopTrackingTouch animates the bar to 0 or 100 by reboundLimit, then tells slideListener.
 * animator holds the single running progress animation, and setting state swaps the text for the
 * spinning loading image.
 */
package com.dalveren.foody.driver.widgets.slideview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.annotation.ColorInt
import app.databinding.CircleProgressStyleable
import app.databinding.ViewIds
import app.debug.AppContextHolder
import app.util.LazyFactory
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.google.gson.JsonObject
import vn.foody.delivery.R
import widget.SlideViewListener

class SlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    /**
     * Told onSlideStart when an animation back to 0 ends and onSlideEnd when one to 100 ends.
     */
    var slideListener: SlideViewListener? = null

    /**
     * Solid fill of the background; the gradient is drawn only while a gradient color differs from
     * it.
     */
    private var backgroundColor: Int = resources.getColor(R.color.brand)

    private var gradientStartColor: Int = backgroundColor

    private var gradientEndColor: Int = backgroundColor

    /**
     * A release snaps to the end past this fraction: at 0.67, progress 68 goes to 100, and 67 or
     * less goes back to 0.
     */
    var reboundLimit: Float = 0.67f
    var enableTextAlphaAnim: Boolean = true

    /**
     * Each assignment reapplies visibility; INVISIBLE keeps the hidden view's space so the bar
     * keeps its size. The initial NORMAL does not run the setter.
     */
    var state: State = State.NORMAL
        set(value) {
            field = value
            when (value) {
                State.LOADING -> {
                    findViewCached<RobotoTextView>(ViewIds.slide_view_text).visibility = View.INVISIBLE
                    findViewCached<ImageView>(ViewIds.slide_view_loading_view).visibility = View.VISIBLE
                    mLoadingAnimator.value.start()
                }
                State.NORMAL -> {
                    findViewCached<RobotoTextView>(ViewIds.slide_view_text).visibility = View.VISIBLE
                    findViewCached<ImageView>(ViewIds.slide_view_loading_view).visibility = View.INVISIBLE
                    mLoadingAnimator.value.cancel()
                }
            }
        }

    /**
     * One full turn every 1000 ms, repeated until state becomes NORMAL or the view detaches.
     */
    private val mLoadingAnimator = LazyFactory.create {
        ObjectAnimator.ofFloat(
            findViewCached<ImageView>(ViewIds.slide_view_loading_view),
            "rotation",
            0f,
            360f
        ).apply {
            duration = 1000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Initializers and init blocks run in textual order, so this must stay below viewCache and the
     * color fields that initAttributes uses.
     */
    init {
        initAttributes(attrs, defStyleAttr)
    }

    /**
     * Cleared by its own listener when the animation ends or is cancelled.
     */
    private var animator: ValueAnimator? = null

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Inflated without a parent, then added at full width and wrap-content height.
        inflate(context, R.layout.slide_view, null).also {
            addView(it, ViewGroup.LayoutParams(-1, -2))
        }

        // Each attribute is read by its index in the styleable array, with the default passed
        // beside it.
        context.theme.obtainStyledAttributes(
            attrs, CircleProgressStyleable.SlideView,
            defStyle, defStyle
        ).apply {
            val text = getString(7) ?: ""
            val textColor =
                getColor(8, resources.getColor(R.color.sv_text_color_default))
            val textSize =
                getDimension(9, resources.getDimension(R.dimen.sv_text_size_default))
            enableTextAlphaAnim =
                getBoolean(1, enableTextAlphaAnim)

            backgroundColor =
                getColor(0, backgroundColor)
            // Both gradient colors fall back to the background color just read, so when neither is
            // set no gradient is drawn.
            gradientStartColor =
                getColor(3, backgroundColor)
            gradientEndColor =
                getColor(2, backgroundColor)

            val radius = getDimension(
                5,
                resources.getDimension(R.dimen.sv_slider_radius_default)
            )
            val sliderPadding = getDimensionPixelOffset(
                4,
                resources.getDimensionPixelOffset(R.dimen.sv_slider_padding_default)
            )
            val thumb =
                getResourceId(10, R.drawable.slide_view_thumb)

            reboundLimit = getFloat(6, reboundLimit)
            // The steps below use only the locals copied out before the recycle.
            recycle()

            // RoundRectShape takes x and y radii for four corners, so all eight get the same
            // radius.
            val radiusArray = FloatArray(8)
            for (i in 0 until radiusArray.size) {
                radiusArray[i] = radius.toFloat()
            }

            val roundRect: RectShape = RoundRectShape(radiusArray, null, null)
            // The drawable's padding becomes this view's padding, insetting the layout by
            // sliderPadding. The brand color is replaced by setSlideBackgroundColor just after.
            background = ShapeDrawable(roundRect).apply {
                paint.color = this@SlideView.resources.getColor(R.color.brand)
                setPadding(
                    sliderPadding,
                    sliderPadding,
                    sliderPadding,
                    sliderPadding
                )
            }
            setSlideBackgroundColor(backgroundColor)

            setText(text)
            setTextColor(textColor)
            // Attribute dimensions are pixels, whereas setTextSize below uses scaled pixels.
            findViewCached<RobotoTextView>(ViewIds.slide_view_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            val thumbDrawable = this@SlideView.resources.getDrawable(thumb)
            setSliderThumb(thumbDrawable)

            findViewCached<CustomSeekBar>(ViewIds.slide_view_slider).setOnSeekBarChangeListener(
                this@SlideView
            )
        }
    }

    /**
     * Only stores the colors; they show at the next progress change.
     */
    fun setGradientColors(
        start: Int = gradientStartColor,
        end: Int = gradientEndColor
    ) {
        gradientStartColor = start
        gradientEndColor = end
    }

    /**
     * Animates from the current progress to progress in 80 ms. Each frame sets seekBar.progress,
     * which calls onProgressChanged, so the gradient and fade follow. The old animation is
     * cancelled before the new one is stored, so its listener clearing animator cannot wipe the
     * new one.
     */
    fun animateProgress(seekBar: SeekBar, progress: Int, onEnd: (() -> Unit)?) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(seekBar.progress, progress).apply {
            duration = 80
            addUpdateListener {
                seekBar.progress = it.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    animator = null
                    // onAnimationEnd follows a cancel and runs onEnd there.
                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            start()
        }
    }

    /**
     * Only targets 0 and 100 reach slideListener.
     */
    fun slideToProgressWithBiz(seekBar: SeekBar, targetProgress: Int) {
        animateProgress(seekBar, targetProgress) {
            if (targetProgress == 0) {
                slideListener?.onSlideStart(this@SlideView)
                // Don/ bug UI, khi keo thi no se co gradient
                // thi khi phuc hoi lai no se co gradient
                // -> Cap nhat lai se gradient.
                (background as? ShapeDrawable)?.let {
                    // Without the shader, the plain background color shows again.
                    it.paint.shader = null
                    it.invalidateSelf()
                }
            } else if (targetProgress == 100) {
                slideListener?.onSlideEnd(this@SlideView)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null

        mLoadingAnimator.value.cancel()
    }

    /**
     * Example: at progress 40 on a 500 px view, the positions are 0.4 and 1. With CLAMP, the start
     * color fills 0 to 200 px, then blends into the end color at 500 px. A new shader is built on
     * every change.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (gradientStartColor != backgroundColor ||
            gradientEndColor != backgroundColor
        ) {
            val shapeDrawable = background as? ShapeDrawable
            if (shapeDrawable != null) {
                val gradientPosition = floatArrayOf((progress / 100f), 1f)
                val gradientColors = intArrayOf(gradientStartColor, gradientEndColor)
                val gradient = LinearGradient(
                    0f, 0f, width.toFloat(), 0f,
                    gradientColors, gradientPosition, Shader.TileMode.CLAMP
                )
                shapeDrawable.paint.shader = gradient
                shapeDrawable.invalidateSelf()
            }
        }
        // At progress 25 both texts have alpha 0.75; at 100 they vanish.
        if (enableTextAlphaAnim) {
            findViewCached<RobotoTextView>(ViewIds.slide_view_text).apply {
                alpha = 1 - progress / 100f
            }
            findViewCached<RobotoTextView>(ViewIds.slide_view_sub_text).apply {
                alpha = 1 - progress / 100f
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // A new drag takes over from any running snap animation.
        animator?.cancel()
        animator = null
    }

    /**
     * Progress is compared on a 0 to 100 scale; a null seekBar does nothing.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let {
            when {
                it.progress > reboundLimit * 100 -> {
                    slideToProgressWithBiz(it, 100)
                }
                else -> {
                    slideToProgressWithBiz(it, 0)
                }
            }
        }
    }

    /**
     * Under React Native, each layout request also stores request_layout = true as local data for
     * this view's id through UIManagerModule.
     */
    override fun requestLayout() {
        super.requestLayout()
        val reactContext = context as? ReactContext
        if (reactContext != null) {
            reactContext
                .getNativeModule(UIManagerModule::class.java)
                ?.setViewLocalData(id, JsonObject().apply {
                    addProperty("request_layout", true)
                })
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled bar also stops the slider taking touches.
        findViewCached<CustomSeekBar>(ViewIds.slide_view_slider).isEnabled = enabled
    }

    /**
     * Does nothing unless the background is a ShapeDrawable.
     */
    fun setRadius(radius: Int) {
        val shapeDrawable = background as? ShapeDrawable
        if (shapeDrawable != null) {
            val radiusValue = FloatArray(8)
            for (i in 0 until radiusValue.size) {
                radiusValue[i] = radius.toFloat()
            }
            val roundRect: RectShape = RoundRectShape(radiusValue, null, null)
            shapeDrawable.shape = roundRect
        }
    }

    fun setSlideBackgroundColor(color: Int) {
        // Stored even when the background is not a ShapeDrawable, so gradient checks use the new
        // color.
        backgroundColor = color
        val shapeDrawable = background as? ShapeDrawable
        if (shapeDrawable != null) {
            shapeDrawable.paint?.color = color
            shapeDrawable.invalidateSelf()
        }
    }

    fun setSliderThumb(drawable: Drawable) {
        val seekBar: CustomSeekBar = findViewCached<CustomSeekBar>(ViewIds.slide_view_slider)
        seekBar.thumb = drawable
        // CustomSeekBar's hit test subtracts this offset from the thumb bounds.
        seekBar.thumbOffset = DisplayHelper.dpToPx(
            AppContextHolder.accessors.requireContext(),
            15
        )
    }

    fun setSubText(text: CharSequence?) {
        findViewCached<RobotoTextView>(ViewIds.slide_view_sub_text).apply {
            // Null or blank text hides the sub text with GONE, so it takes no space.
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        findViewCached<RobotoTextView>(ViewIds.slide_view_sub_text).text = text
    }

    fun setSubTextColor(@ColorInt color: Int) {
        findViewCached<RobotoTextView>(ViewIds.slide_view_sub_text).setTextColor(color)
    }

    fun setSubTextSize(size: Float) {
        findViewCached<RobotoTextView>(ViewIds.slide_view_sub_text).setTextSize(size)
    }

    fun setText(text: CharSequence?) {
        findViewCached<RobotoTextView>(ViewIds.slide_view_text).text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        findViewCached<RobotoTextView>(ViewIds.slide_view_text).setTextColor(color)
    }

    fun setTextSize(size: Float) {
        findViewCached<RobotoTextView>(ViewIds.slide_view_text).setTextSize(size)
    }

    // Looks a child view up once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T {
        // Views not found are not stored, so later calls look them up again.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    enum class State {
        NORMAL,
        LOADING
    }
}
