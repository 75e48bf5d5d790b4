/*
 * Draws a movable, resizable selection rectangle over an image and lets the user switch the
 * selection between boxes held by a SelectionBoxContract controller. setBoxes and setImage pass
 * boxes and frame size to the controller, which scales them to the view; syncSelectionToSelected
 * copies the scaled list into boxes and places selectionRect on the selected one. ACTION_DOWN is
 * classified into a TouchArea, ACTION_MOVE moves or resizes selectionRect by the pointer delta,
 * and ACTION_UP reports the result to the controller as MOVE or SCALE. Tapping the marker of
 * another box animates the rectangle onto it and reports SWITCH, while idleFlag blocks further
 * marker taps until that animation ends.
 */
package com.dalveren.selectionview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.selection.BoxChangeListener
import app.selectionbox.Box as Box2
import app.selectionbox.BoxSelectionHost
import app.selectionbox.SelectionBoxContract
import app.selectionbox.SelectionBoxController
import app.selectionbox.render.BorderRenderer
import app.selectionbox.render.HiddenObjectRenderer
import app.selectionbox.render.ShadeRenderer
import com.dalveren.selectionview.listener.BoxChangeType
import java.util.concurrent.atomic.AtomicBoolean
import vn.foody.delivery.R

/**
 * Extends AppCompatImageView, so the bitmap from setImage is drawn by super.onDraw beneath the
 * shade, corner brackets and markers, and registers itself with the controller as its
 * BoxSelectionHost.
 */
class SelectionView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr),BoxSelectionHost{

    /**
     * Holds the box list, selected id, frame size, scale and listener; each public setter forwards
     * to it, and the view keeps only the scaled copy in boxes.
     */
    private val boxManager: SelectionBoxContract = SelectionBoxController()

    /**
     * Result of hit testing the touch-down point. updateTouchArea checks corners first, then
     * markers of unselected boxes, then the interior, so a point near a corner counts as that
     * corner even though it is also inside the rectangle.
     */
    enum class TouchArea {
        OUT_OF_BOUNDS,
        INSIDE_HIDDEN_RECT,
        CENTER,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * True while no switch animation runs; animateTo clears it before starting and the animator
     * set's end callback sets it again. isOnHiddenObject ignores markers while it is false, but
     * corner and center touches are not gated by it.
     */
    private val idleFlag = AtomicBoolean(true)

    // 外接矩形角长度（像素）
    private val cornerLength: Int
    /**
     * Together with cornerLength it sizes both the corner hit areas and the minimum rectangle side
     * of 2 × (cornerThickness + cornerLength).
     */
    private val cornerThickness: Int

    // 角触摸区域边界
    private val touchAreaPadding: Int

    private val hiddenObjectInnerSize: Float
    private val hiddenObjectInnerCornerRadius: Float
    /**
     * Used as the half-width of the square tap area around each unselected box's center in
     * isOnHiddenObject.
     */
    private val hiddenObjectOuterSize: Float
    private val hiddenObjectOuterCornerLength: Int
    private val hiddenObjectOuterCornerThickness: Int
    /**
     * Pixel size handed to HiddenObjectRenderer for drawing hiddenObjectBitmap.
     */
    private val hiddenObjectSize: Int

    // 选择框四边的动画
    private var leftAnimator: ValueAnimator? = null
    private var topAnimator: ValueAnimator? = null
    private var rightAnimator: ValueAnimator? = null
    private var bottomAnimator: ValueAnimator? = null

    /**
     * Animate the previously selected box's left, top, width and height from the target's values
     * back to its own, so that box, now drawn among the unselected markers, is redrawn at each
     * step.
     */
    private var boxLeftAnimator: ValueAnimator? = null
    private var boxTopAnimator: ValueAnimator? = null
    private var boxWidthAnimator: ValueAnimator? = null
    private var boxHeightAnimator: ValueAnimator? = null

    // 初始化
    init {
        // 读取尺寸资源
        cornerLength = context.resources.getDimensionPixelSize(R.dimen.select_box_corner_length)
        cornerThickness =
            context.resources.getDimensionPixelSize(R.dimen.select_box_corner_thickness)
        touchAreaPadding =
            context.resources.getDimensionPixelSize(R.dimen.select_box_corner_touch_area_padding)

        hiddenObjectInnerSize =
            context.resources.getDimension(R.dimen.hidden_object_inner_square_side)
        hiddenObjectInnerCornerRadius =
            context.resources.getDimension(R.dimen.hidden_object_inner_square_corner_radius)
        hiddenObjectOuterSize =
            context.resources.getDimension(R.dimen.hidden_object_outer_square_side)
        hiddenObjectOuterCornerLength =
            context.resources.getDimensionPixelSize(R.dimen.hidden_object_outer_square_corner_length)
        hiddenObjectOuterCornerThickness =
            context.resources.getDimensionPixelSize(R.dimen.hidden_object_outer_square_corner_thickness)
        hiddenObjectSize =
            context.resources.getDimensionPixelSize(R.dimen.hidden_object_drawable_size)
    }

    // ================ 处理过程中的临时变量 =====================
    private var touchArea: TouchArea = TouchArea.OUT_OF_BOUNDS
    /**
     * Passed with the scratch rectF to BorderRenderer.drawCorners on every draw.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 设置绘制样式为填充
        style = Paint.Style.FILL

        // 设置绘制颜色为高亮的橙色。颜色值是 (Alpha, R, G, B)
        color = Color.argb(200, 255, 87, 51) // 高亮的橙色
    }
    /**
     * The pointer position the rectangle has caught up with in whole pixels, updated after every move.
     */
    private var touchStartX: Float = 0f
    private var touchStartY: Float = 0f

    // 预分配对象，避免在 onDraw 中频繁分配 GC
    private val rectF = RectF()
    /**
     * Selection in view pixels. Touch handlers edit it in place, animateTo animates its edges, and
     * onDraw draws nothing extra while all four edges are 0, its state until a selected box has
     * been synced.
     */
    private val selectionRect = Rect()

    /**
     * Scaled copy of the controller's boxes, refilled by syncSelectionToSelected; animateTo
     * mutates the old selected box's element in place while it animates.
     */
    private val boxes = ArrayList<Box2>()

    /**
     * Marker drawn for every unselected box, decoded once when the view is constructed.
     */
    private val hiddenObjectBitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.fold_anchor
    )
    /**
     * Size of the bitmap from setImage; while either is 0, onMeasure keeps the parent's height
     * spec.
     */
    private var imageHeight: Int = 0
    private var imageWidth: Int = 0

    /**
     * Shifts the rectangle back inside the view without resizing it, used for center drags. On a
     * 100 px wide view, left -10, right 40 becomes left 0, right 50, and left 70, right 120
     * becomes left 50, right 100. A rectangle wider than the view ends with right at the edge and
     * left below 0, because the right check runs last.
     */
    private fun keepRectInBounds() {
        val r = selectionRect
        val w = width
        val h = height
        // 左/上边界修正
        if (r.left < 0) {
            r.right -= r.left
            r.left = 0
        }
        if (r.top < 0) {
            r.bottom -= r.top
            r.top = 0
        }
        // 右/下边界修正
        if (r.right > w) {
            r.left -= (r.right - w)
            r.right = w
        }
        if (r.bottom > h) {
            r.top -= (r.bottom - h)
            r.bottom = h
        }
    }

    /**
     * Runs after a corner drag: first cuts each edge to the view, then keeps each side at least
     * minSize by moving the dragged edge away from the fixed opposite one. With thickness 4 and
     * length 20, minSize is 48, so a TOP_LEFT drag that leaves width 30 with right at 200 sets
     * left to 152.
     */
    private fun clampScaledRect() {
        val r = selectionRect
        // 2. 基础边界限制
        if (r.left < 0) r.left = 0
        if (r.right > width) r.right = width
        if (r.top < 0) r.top = 0
        if (r.bottom > height) r.bottom = height

        // 3. 最小尺寸限制（防止矩形过小或反转）
        val minSize = (cornerThickness + cornerLength) * 2

        val w = r.width()
        val h = r.height()

        if (w < minSize) {
            when (touchArea) {
                // 情况A: 拖动的是左侧 -> 固定右侧边线，限制左侧边线不能越过它
                TouchArea.TOP_LEFT, TouchArea.BOTTOM_LEFT -> r.left = r.right - minSize
                // 情况B: 拖动的是右侧 -> 固定左侧边线，限制右侧边线不能越过它
                TouchArea.TOP_RIGHT, TouchArea.BOTTOM_RIGHT -> r.right = r.left + minSize
                else -> {}
            }
        }

        if (h < minSize) {
            when (touchArea) {
                // 情况A: 拖动的是上侧 -> 固定底部边线，限制上侧边线不能越过它
                TouchArea.TOP_LEFT, TouchArea.TOP_RIGHT -> r.top = r.bottom - minSize
                // 情况B: 拖动的是下侧 -> 固定上侧边线，限制下侧边线不能越过它
                TouchArea.BOTTOM_LEFT, TouchArea.BOTTOM_RIGHT -> r.bottom = r.top + minSize
                else -> {}
            }
        }
    }

    /**
     * Stores the hit result in touchArea for the whole gesture and returns false only for
     * OUT_OF_BOUNDS, which makes onTouchEvent decline the gesture. The when stops at the first
     * match, so isOnHiddenObject, which can start a switch animation, runs only when no corner is
     * hit.
     */
    private fun updateTouchArea(x: Int, y: Int): Boolean {
        touchArea = when {
            isOnTopLeftCorner(x, y) -> TouchArea.TOP_LEFT
            isOnTopRightCorner(x, y) -> TouchArea.TOP_RIGHT
            isOnBottomLeftCorner(x, y) -> TouchArea.BOTTOM_LEFT
            isOnBottomRightCorner(x, y) -> TouchArea.BOTTOM_RIGHT
            isOnHiddenObject(x, y) -> TouchArea.INSIDE_HIDDEN_RECT
            isInsideSelection(x, y) -> TouchArea.CENTER
            else -> TouchArea.OUT_OF_BOUNDS
        }
        return touchArea != TouchArea.OUT_OF_BOUNDS
    }

    /**
     * The corner hit area is an L of two rectangles, each widened by touchAreaPadding on every
     * side: r1 is the vertical arm rising from the bottom-left point, r2 the horizontal arm along
     * the bottom edge. Rect.contains excludes the right and bottom edges.
     */
    private fun isOnBottomLeftCorner(x: Int, y: Int): Boolean {
        val r = selectionRect
        val r1 = Rect(
            r.left - touchAreaPadding,
            r.bottom - cornerThickness - cornerLength - touchAreaPadding,
            r.left + cornerThickness + touchAreaPadding,
            r.bottom + touchAreaPadding
        )

        val r2 = Rect(
            r.left - touchAreaPadding,
            r.bottom - cornerThickness - touchAreaPadding,
            r.left + cornerLength + cornerThickness + touchAreaPadding,
            r.bottom + touchAreaPadding
        )
        return r1.contains(x, y) || r2.contains(x, y)
    }

    /**
     * Same L test at the bottom-right corner: r1 is the vertical arm rising from the corner, r2
     * the horizontal arm running left along the bottom edge.
     */
    private fun isOnBottomRightCorner(x: Int, y: Int): Boolean {
        val r = selectionRect
        val r1 = Rect(
            r.right - cornerThickness - touchAreaPadding,
            r.bottom - cornerLength - cornerThickness - touchAreaPadding,
            r.right + touchAreaPadding,
            r.bottom + touchAreaPadding,
        )
        val r2 = Rect(
            r.right - cornerLength - cornerThickness - touchAreaPadding,
            r.bottom - cornerThickness - touchAreaPadding,
            r.right + touchAreaPadding,
            r.bottom + touchAreaPadding,
        )
        return r1.contains(x, y) || r2.contains(x, y)
    }

    /**
     * Tests each unselected box's marker as a square reaching hiddenObjectOuterSize on each side
     * of the box center, and on the first hit starts animateTo, so this check switches the
     * selection as a side effect. With size 24 and a box at left 100, width 60, top 40, height 20,
     * the square spans x 106 to 154 and y 26 to 74.
     */
    private fun isOnHiddenObject(x: Int, y: Int): Boolean {
        val r = boxes.filter { it.boxId != boxManager.getSelectedBoxId() }
        for (r1 in r) {
            if (idleFlag.get()) {
                val hiddenSize = hiddenObjectOuterSize.toInt()
                val cx = r1.left + r1.width / 2
                val cy = r1.top + r1.height / 2
                val hiddenRect = Rect(
                    cx - hiddenSize, cy - hiddenSize, cx + hiddenSize, cy + hiddenSize
                )
                if (hiddenRect.contains(x, y)) {
                    animateTo(r1)
                    return true
                }
            }
        }

        return false
    }

    private fun isInsideSelection(x: Int, y: Int): Boolean {
        return (selectionRect.contains(x, y))
    }

    /**
     * r1 is the horizontal arm along the top edge and r2 the vertical arm down the left edge; both
     * begin touchAreaPadding above and left of the corner.
     */
    private fun isOnTopLeftCorner(x: Int, y: Int): Boolean {
        val r = selectionRect
        val r1 = Rect(
            r.left - touchAreaPadding,
            r.top - touchAreaPadding,
            r.left + cornerLength + cornerThickness + touchAreaPadding,
            r.top + cornerThickness + touchAreaPadding
        )

        val r2 = Rect(
            r.left - touchAreaPadding,
            r.top - touchAreaPadding,
            r.left + cornerThickness + touchAreaPadding,
            r.top + cornerLength + cornerThickness + touchAreaPadding
        )
        return r1.contains(x, y) || r2.contains(x, y)
    }

    /**
     * r1 is the horizontal arm running left along the top edge from the top-right point, r2 the
     * vertical arm running down the right edge.
     */
    private fun isOnTopRightCorner(x: Int, y: Int): Boolean {
        val r = selectionRect
        val r1 = Rect(
            r.right - cornerLength - cornerThickness - touchAreaPadding,
            r.top - touchAreaPadding,
            r.right + touchAreaPadding,
            r.top + cornerThickness + touchAreaPadding
        )

        val r2 = Rect(
            r.right - cornerThickness - touchAreaPadding,
            r.top - touchAreaPadding,
            r.right + touchAreaPadding,
            r.top + cornerThickness + cornerLength + touchAreaPadding
        )

        return r1.contains(x, y) || r2.contains(x, y)
    }


    // ================ 处理过程 ====================
    private fun moveSelection(event: MotionEvent) {
        // The delta is measured from touchStart, which onTouchMove advances by the whole pixels
        // used from each event.
        val dx = event.x - touchStartX
        val dy = event.y - touchStartY

        // All four edges get the same truncated delta, so a move never changes the size before
        // keepRectInBounds pushes the rectangle back inside.
        selectionRect.left += dx.toInt()
        selectionRect.top += dy.toInt()
        selectionRect.right += dx.toInt()
        selectionRect.bottom += dy.toInt()

        keepRectInBounds()
    }

    /**
     * Moves only the two edges meeting at the dragged corner by the truncated delta; the opposite
     * edges stay put and clampScaledRect then restores bounds and minimum size.
     */
    private fun resizeFromBottomLeft(event: MotionEvent) {
        val dx = event.x - touchStartX
        val dy = event.y - touchStartY
        selectionRect.left += dx.toInt()
        selectionRect.bottom += dy.toInt()
        clampScaledRect()
    }

    /**
     * Moves right and bottom, keeping the top-left corner fixed.
     */
    private fun resizeFromBottomRight(event: MotionEvent) {
        val dx = event.x - touchStartX
        val dy = event.y - touchStartY
        selectionRect.right += dx.toInt()
        selectionRect.bottom += dy.toInt()
        clampScaledRect()
    }

    /**
     * Moves left and top, keeping the bottom-right corner fixed.
     */
    private fun resizeFromTopLeft(event: MotionEvent) {
        val dx = event.x - touchStartX
        val dy = event.y - touchStartY
        selectionRect.left += dx.toInt()
        selectionRect.top += dy.toInt()
        clampScaledRect()
    }

    /**
     * Moves right and top, keeping the bottom-left corner fixed.
     */
    private fun resizeFromTopRight(event: MotionEvent) {
        val dx = event.x - touchStartX
        val dy = event.y - touchStartY
        selectionRect.right += dx.toInt()
        selectionRect.top += dy.toInt()
        clampScaledRect()
    }

    /**
     * Records the down point as the base for move deltas and classifies it; the result decides
     * whether onTouchEvent accepts the gesture.
     */
    private fun onTouchDown(event: MotionEvent): Boolean {
        touchStartX = event.x
        touchStartY = event.y
        return updateTouchArea(event.x.toInt(), event.y.toInt())
    }

    /**
     * Applies the handler chosen at touch down; INSIDE_HIDDEN_RECT and OUT_OF_BOUNDS change
     * nothing but still invalidate.
     */
    private fun onTouchMove(event: MotionEvent) {
        when (touchArea) {
            TouchArea.TOP_LEFT -> resizeFromTopLeft(event)
            TouchArea.TOP_RIGHT -> resizeFromTopRight(event)
            TouchArea.BOTTOM_LEFT -> resizeFromBottomLeft(event)
            TouchArea.BOTTOM_RIGHT -> resizeFromBottomRight(event)
            TouchArea.CENTER -> moveSelection(event)
            else -> {}
        }

        invalidate()
        // Advances the base by the same truncated delta the handlers added, so the dropped
        // fraction carries into the next event. From base 10.0, an event at 13.7 moves 3 px and
        // sets the base to 13.0; the next at 14.2 moves 1 px more. Truncation is toward zero, so
        // -3.7 gives -3.
        touchStartX += (event.x - touchStartX).toInt()
        touchStartY += (event.y - touchStartY).toInt()
    }

    /**
     * Reports the final rectangle under the selected id as MOVE for a center drag or SCALE for a
     * corner drag; gestures that began on a marker or outside report nothing here, since a switch
     * is reported in animateTo.
     */
    private fun onTouchUp() {
        val touchType = when (touchArea) {
            TouchArea.CENTER -> BoxChangeType.MOVE
            TouchArea.TOP_LEFT, TouchArea.TOP_RIGHT, TouchArea.BOTTOM_LEFT, TouchArea.BOTTOM_RIGHT -> BoxChangeType.SCALE
            else -> null
        }
        touchType?.let {
            boxManager.onBoxChanged(
                Box2(
                    boxManager.getSelectedBoxId(),
                    selectionRect.top,
                    selectionRect.left,
                    selectionRect.width(),
                    selectionRect.height()
                ), it
            )
        }
    }

    /**
     * Hands boxes and the selected id to the controller, then rebuilds the local list and
     * rectangle; selectionRect keeps its old value if no scaled box carries selectBoxId.
     */
    fun setBoxes(r: List<Box2>, selectBoxId: Int) {
        boxManager.setBoxes(r, selectBoxId)
        syncSelectionToSelected()
    }

    /**
     * Sets the controller's frame size and stores the bitmap size before setImageBitmap, so
     * onMeasure can use it.
     */
    fun setImage(bmp: Bitmap, boxDisplayWidth: Int, boxDisplayHeight: Int) {
        boxManager.setFrameSize(boxDisplayWidth, boxDisplayHeight)
        imageHeight = bmp.height
        imageWidth = bmp.width
        setImageBitmap(bmp)
    }

    /**
     * Copies the controller's scaled boxes and places selectionRect on the selected one, turning
     * width and height into right and bottom. Called after setBoxes and each size change; it does
     * not invalidate.
     */
    private fun syncSelectionToSelected() {
        boxes.clear()
        boxes.addAll(boxManager.getScaledBoxes())
        val r = boxes.firstOrNull {
            it.boxId == boxManager.getSelectedBoxId()
        }
        r?.let {
            selectionRect.left = r.left
            selectionRect.top = r.top
            selectionRect.right = r.left + r.width
            selectionRect.bottom = r.top + r.height
        }
    }

    val selectedBox: Box2
        get() = boxManager.getSelectedBox()

    /**
     * The view is handed to the controller as its host only once attached; detaching calls clear
     * on the controller.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 真正启用
        boxManager.setSource(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        boxManager.clear()
    }

    /**
     * Draws the image via super.onDraw, then, once selectionRect has been set, the shade, the
     * corner brackets and a marker for every box except the selected one. Markers use the live
     * values in boxes, including those animateTo mutates.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (selectionRect.left == 0 && selectionRect.top == 0 && selectionRect.right == 0 && selectionRect.bottom == 0) return
        ShadeRenderer.draw(
            canvas, selectionRect, width, height
        )
        BorderRenderer.drawCorners(
            canvas, paint, rectF, selectionRect, cornerLength, cornerThickness
        )
        val r = boxes.filterNot { it.boxId == boxManager.getSelectedBoxId() }.toList()
        HiddenObjectRenderer.draw(
            canvas, r, hiddenObjectBitmap, hiddenObjectSize
        )
    }

    /**
     * Keeps the given width and forces an exact height matching the bitmap's aspect ratio. Width
     * 1080 for a 2000×1500 image gives scale 0.54 and height 810. Without image dimensions the
     * parent's height spec is passed through.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthModeSpec = MeasureSpec.getSize(widthMeasureSpec)
        val heightModeSpec = if (imageHeight > 0 && imageWidth > 0) {
            val scale = widthModeSpec.toDouble().div(
                imageWidth
            )
            val height = (scale * imageHeight).toInt()
            MeasureSpec.makeMeasureSpec(
                height, MeasureSpec.EXACTLY
            )
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightModeSpec)
    }

    /**
     * Updates the controller's scale from the new size before resyncing, so boxes and
     * selectionRect are in the new view pixels.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boxManager.setScaleFromSize(w, h, oldw, oldh)
        syncSelectionToSelected()
    }

    /**
     * Returning false on ACTION_DOWN makes Android stop sending that gesture here, so touches off
     * the rectangle and markers pass through. Once accepted, MOVE and UP return true; other
     * actions return false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                return onTouchDown(event).apply {
                    if (this) {
                        // 阻止父容器（如 ViewPager）抢夺触摸事件
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                onTouchMove(event)
                return true
            }

            MotionEvent.ACTION_UP -> {
                onTouchUp()
                return true
            }

            else -> return false
        }
    }

    /**
     * Stored by the controller, which receives the onBoxChanged calls made in onTouchUp and
     * animateTo.
     */
    fun setOnBoxChangeListener(listener: BoxChangeListener) {
        boxManager.setListener(listener)
    }

    // 点击隐藏框时，需要同时处理以下动画：
    // （1）选择框的 left right top bottom 移动到目标框
    // （2）原选中框的 top left width height 从目标框的值变回自身的值
    private fun animateTo(target: Box2) {
        // 左边界
        leftAnimator = ValueAnimator.ofInt(selectionRect.left, target.left).apply {
            // All eight animators share this 200 ms linear timing so the rectangle and the old
            // box's marker move in step; each update writes one field and invalidates.
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                selectionRect.left = value
                invalidate()
            }
        }

        // 上边界
        topAnimator = ValueAnimator.ofInt(selectionRect.top, target.top).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                selectionRect.top = value
                invalidate()
            }
        }

        // 右边界
        rightAnimator = ValueAnimator.ofInt(selectionRect.right, target.left + target.width).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                selectionRect.right = value
                invalidate()
            }
        }

        // 下边界
        bottomAnimator =
            ValueAnimator.ofInt(selectionRect.bottom, target.top + target.height).apply {
                duration = 200L
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    selectionRect.bottom = value
                    invalidate()
                }
            }

        // Must be looked up before selectBoxById below, while the selected id still names the old
        // box; the !! throws if boxes has no box with that id. It is the element stored in boxes,
        // so the later animators redraw its marker by mutating it.
        val sourceBox = boxes.firstOrNull {
            it.boxId == boxManager.getSelectedBoxId()
        }!!

        // 切换选中框并通知
        boxManager.selectBoxById(target.boxId)
        // SWITCH is reported with the target's geometry at once, before the rectangle has reached
        // it.
        boxManager.onBoxChanged(target, BoxChangeType.SWITCH)

        // 关键：使用 ValueAnimator 进行数值动画
        // 动画 1: 顶部位置 (top)
        boxTopAnimator = ValueAnimator.ofInt(target.top, sourceBox.top).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // sourceBox.top is overwritten during the run, but the end value was captured when
                // the animator was built, so it returns to its own top.
                sourceBox.top = value
                invalidate()
            }
        }

        // 动画 2: 左侧位置 (left)
        boxLeftAnimator = ValueAnimator.ofInt(target.left, sourceBox.left).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                sourceBox.left = value
                invalidate()
            }
        }

        // 动画 3: 宽度 (width)
        boxWidthAnimator = ValueAnimator.ofInt(target.width, sourceBox.width).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                sourceBox.width = value
                invalidate()
            }
        }

        // 动画 4: 高度 (height)
        boxHeightAnimator = ValueAnimator.ofInt(target.height, sourceBox.height).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                sourceBox.height = value
                invalidate()
            }
        }

        // 4. 将所有动画放入 AnimatorSet 进行并行播放
        val animatorSet = AnimatorSet().apply {
            // playTogether starts all eight at once; the set ends when the last one finishes,
            // which is when the end callback runs.
            playTogether(
                leftAnimator,
                rightAnimator,
                topAnimator,
                bottomAnimator,
                boxTopAnimator,
                boxLeftAnimator,
                boxWidthAnimator,
                boxHeightAnimator
            )
        }
        // 在动画开始前禁用点击
        idleFlag.set(false)
        // 5. 设置监听器并启动动画
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) { /* 动画开始 */
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后重新允许点击
                idleFlag.set(true)
            }

            override fun onAnimationCancel(animation: Animator) { /* 动画取消 */
            }

            override fun onAnimationRepeat(animation: Animator) { /* 动画重复 */
            }
        })
        // start returns immediately and updates arrive on later frames, so isOnHiddenObject
        // returns true and the down gesture is accepted while the animation runs.
        animatorSet.start()
    }
}
