/*
 * Draws a progress ring: a full background circle, with a coloured arc over it that starts at the
 * top and runs clockwise for progress percent of 360 degrees. Colours, stroke width, progress and
 * animation duration come from XML attributes at construction and can be changed later through the
 * setters. onMeasure fits a square arc rectangle, inset by the stroke width, into the centre of
 * the view. When a duration is set, the next onDraw starts a one-shot animator that grows the arc
 * from 0 and redraws the view on each frame.
 */
package com.dalveren.foody.driver.widgets.circleprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.databinding.CircleProgressStyleable
import vn.foody.delivery.R

class CircleProgressView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var viewHeight = 0
    private var viewWidth = 0

    // 一次动画完美跑完的角度
    private var sweepAngle = 0.0f
    /**
     * Percent value in 0..100; sweepAngle is always progress * 3.6, so 25 gives 90 degrees.
     */
    private var progress = 0

    // 一个完整的动画时长
    private var animationDuration = 0
    /**
     * Set whenever the duration is non-zero; onDraw uses it once to start the animation and then
     * clears it.
     */
    private var animationEnabled = false

    // 画笔
    private val paint = Paint()
    private var strokeWidth = resources.getDimension(R.dimen.circle_progress_view_stroke_width)

    // 绘制圆环的背景色
    private var circleLineBackColor = resources.getColor(R.color.circle_progress_view_normal_color)

    // 绘制圆环的前景色
    private var circleLineFrontColor = resources.getColor(R.color.circle_progress_view_progress_color)

    // 绘制圆环的完成色
    private var circleLineCompleteColor = resources.getColor(R.color.circle_progress_view_complete_color)

    /**
     * Recomputed on every onMeasure; onDraw reuses the same instance so drawing allocates nothing.
     */
    private var arcRect = RectF()

    /**
     * Built on first use; each start animates from 0 to the angle of the current progress. While
     * running it overwrites sweepAngle.
     */
    private val mProgressAnim by lazy {
        // The end value given here is replaced by setFloatValues before every start, so it never
        // matters.
        ValueAnimator.ofFloat(0f, sweepAngle)?.apply {
            addUpdateListener { animation ->
                sweepAngle = animation.animatedValue as Float
                invalidate()
            }
        }
    }

    init {
        applyAttributes(attrs, 0)
    }

    private fun applyAttributes(attrs: AttributeSet, defStyle: Int) {
        // Runs before the attributes are read, so the paint gets the default back color here; its
        // width is set again once the attribute is read.
        configurePaint()
        val typedArray = context.obtainStyledAttributes(
            attrs, CircleProgressStyleable.CircleProgressView, defStyle, 0
        )
        // Each attribute falls back to the value already held, which comes from the dimen and
        // color resources.
        strokeWidth = typedArray.getDimension(5, strokeWidth)
        paint.strokeWidth = strokeWidth
        circleLineBackColor = typedArray.getColor(1, circleLineBackColor)
        circleLineFrontColor = typedArray.getColor(3, circleLineFrontColor)
        circleLineCompleteColor = typedArray.getColor(2, circleLineCompleteColor)
        progress = typedArray.getInt(4, progress)
        // For example, progress 50 gives 180 degrees.
        sweepAngle = progress * 360f / 100f
        animationDuration = typedArray.getInt(0, animationDuration)
        // A duration of 0, including a missing attribute, means the ring is drawn statically.
        animationEnabled = animationDuration != 0
        // The TypedArray must be recycled after its last read.
        typedArray.recycle()
    }

    // 配置画笔
    private fun configurePaint() {
        paint.color = circleLineBackColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
    }

    // 开始动画
    private fun animateProgress(animationDuration: Long) {
        // Recomputed from progress rather than sweepAngle, because a run in progress overwrites
        // sweepAngle; for example, progress 75 animates 0 to 270.
        mProgressAnim?.setFloatValues(0f, progress * 360f / 100f)
        mProgressAnim?.duration = animationDuration
        mProgressAnim?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops update callbacks from calling invalidate on a view that is no longer attached.
        mProgressAnim?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The frame that starts the animation draws nothing; the animator's invalidate calls bring
        // later frames into the else branch.
        if (animationEnabled) {
            animateProgress(animationDuration.toLong())
            animationEnabled = false
        } else {
            // The background ring is drawn first so the progress arc paints over it, from the
            // 270-degree (top) start.
            paint.color = circleLineBackColor
            canvas.drawArc(
                arcRect, 270f, 360f, false,
                paint
            )
            // An exact float compare; progress 100 gives exactly 360f, which switches to the
            // complete colour.
            if (sweepAngle == 360.0f) {
                paint.color = circleLineCompleteColor
            } else {
                paint.color = circleLineFrontColor
            }
            // The round cap stays on the shared paint, so later background draws use it too.
            paint.strokeCap = Paint.Cap.ROUND
            canvas.drawArc(
                arcRect, 270f, sweepAngle, false,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        // With a tall view of 200 x 100 and stroke 10, the rect is (10, 60, 90, 140), an 80-pixel
        // square centred vertically; the halves use integer division.
        if (viewHeight > viewWidth) {
            arcRect.set(
                strokeWidth,
                viewHeight / 2 - viewWidth / 2 + strokeWidth,
                viewWidth - strokeWidth,
                viewHeight / 2 + viewWidth / 2 - strokeWidth
            )
        } else if (viewWidth > viewHeight) {
            arcRect.set(
                (viewWidth / 2 - viewHeight / 2 + strokeWidth).toFloat(),
                strokeWidth,
                viewWidth / 2 + viewHeight / 2 - strokeWidth,
                viewHeight - strokeWidth
            )
        } else {
            arcRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
        }
        // The rect comes from the spec sizes, not from the measured size that super.onMeasure
        // records.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Nothing here invalidates, so the animation starts on the next draw that happens for another
     * reason.
     */
    fun setAnimationDuration(animationDuration: Int) {
        animationEnabled = animationDuration != 0
        this.animationDuration = animationDuration
    }

    /**
     * The colour is read in onDraw; without an invalidate it appears only on the next redraw.
     */
    fun setCircleLineBackColor(circleLineBackColor: Int) {
        this.circleLineBackColor = circleLineBackColor
    }

    fun setCircleLineCompleteColor(circleLineCompleteColor: Int) {
        this.circleLineCompleteColor = circleLineCompleteColor
    }

    fun setCircleLineFrontColor(circleLineFrontColor: Int) {
        this.circleLineFrontColor = circleLineFrontColor
    }

    fun setProgress(progress: Int) {
        // Values outside 0..100 are silently ignored and keep the previous progress.
        if (progress < 0 || progress > 100) {
            return
        }
        this.progress = progress
        sweepAngle = progress * 360f / 100f
        // postInvalidate allows calling from off the UI thread; it does not restart the animation.
        postInvalidate()
    }

    /**
     * The arc inset uses this at the next measure; the paint takes it at once.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        paint.strokeWidth = strokeWidth
    }
}
