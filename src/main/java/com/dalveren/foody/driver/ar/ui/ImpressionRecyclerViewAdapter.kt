/*
 * Reports item impressions for a RecyclerView. Each bound or attached holder gets a delayed
 * coroutine job, and when the job fires, onImpressed runs if enough of the item's area lies inside
 * the RecyclerView's screen rectangle. A global layout listener caches that rectangle, so no item
 * can count until a layout pass has run. Reported positions are skipped until the lifecycle
 * pauses, and on resume every holder that is still attached is scheduled again. Jobs are keyed by
 * holder and cancelled on detach and recycle, and the layout listener is removed on destroy.
 */
package com.dalveren.foody.driver.ar.ui

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.annotation.FloatRange
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * RecyclerView曝光上报逻辑封装
 * 使用方式:
 * 1、自定义的RecyclerView.Adapter<*>继承ImpressionRecyclerViewAdapter, 须重写 {@link #onImpressed(VH viewHolder, int position)} 方法
 * 2、请保证lifecycleOwner的正确设置, 在初始化中添加LifecycleOwner的observer以及RecyclerView.ViewTreeObserver.OnGlobalLayoutListener的监听
 * 3、监听RecyclerView.ViewHolder的attach/detach以及显示/隐藏绑定
 * 4、当存在多个ViewHolder期望曝光时, 调度多个Job实现曝光的上报
 * 5、当isInside()判定曝光成功时, 执行onImpressed
 */
abstract class ImpressionRecyclerViewAdapter<VH : RecyclerView.ViewHolder> constructor(
    private val recyclerView: RecyclerView,
    lifecycleOwner: LifecycleOwner?,
    private val scope: CoroutineScope,
    delayTimeMs: Long,
    @FloatRange(from = 0.0, to = 1.0) impressionPercentage: Float
) : RecyclerView.Adapter<VH>(), LifecycleObserver {

    private val delayTimeMs = delayTimeMs

    private val impressionPercentage = impressionPercentage

    /**
     * The rectangle is recomputed on each layout pass and is stale between passes. For example, a
     * 1080×1600 RecyclerView at screen (0, 200) gives Rect(0, 200, 1080, 1800).
     */
    private val layoutObserver = ViewTreeObserver.OnGlobalLayoutListener {
        val location = intArrayOf(0, 0)
        recyclerView.getLocationOnScreen(location)

        recyclerRect = Rect(
            location[0], location[1],
            location[0] + recyclerView.measuredWidth,
            location[1] + recyclerView.measuredHeight
        )

        LogManager.logWarning("ImpressionRecyclerViewAdapter") {
            "OnGlobalLayoutListener >>> " +
                    "recyclerview.location[$recyclerRect]"
        }
    }

    init {
        // These checks run before any listener is registered, so an invalid argument leaves no
        // observer attached.
        if (delayTimeMs < 0L) {
            throw IllegalArgumentException("illegal delay time[$delayTimeMs]")
        }

        // The negated form also rejects NaN, which fails both comparisons.
        if (!(0F <= impressionPercentage && impressionPercentage <= 1F)) {
            throw IllegalArgumentException("illegal impression percentage[$impressionPercentage]")
        }

        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutObserver)
        // With a null owner, the pause, resume and destroy callbacks never run, so reported
        // positions are never cleared and the layout listener is never removed here.
        lifecycleOwner?.lifecycle?.addObserver(this)

        LogManager.logWarning("ImpressionRecyclerViewAdapter") {
            "() >>> " +
                    "delayTimeMs[$delayTimeMs] " +
                    "impressionPercentage[$impressionPercentage]"
        }
    }

    /**
     * There is one job per holder. A null value marks a holder whose job was cancelled on detach.
     */
    private val jobs = ArrayMap<VH, Job?>()

    private var recyclerRect: Rect? = null

    private val impressedPositions = mutableListOf<Int>()

    /**
     * onResume reschedules only when this is set, so the first resume after creation does nothing.
     */
    private var paused = false

    /**
     * 记录当前Adapter内, 曾经attach过的VH
     */
    private val attachedHolders = mutableListOf<VH>()

    // 复用的holder屏幕坐标数组
    private val holderLocation = intArrayOf(0, 0)

    /**
     * Compares the overlap with the item's measured area. For example, a 1080×400 item with 300 px
     * of its height inside the RecyclerView overlaps 324000 of 432000, which is 0.75; with a
     * threshold of 0.5 it counts.
     */
    fun isInside(holder: VH): Boolean {
        val recyclerRect = this.recyclerRect ?: return false
        holder.itemView.getLocationOnScreen(holderLocation)
        val holderVisibleRect = Rect(
            holderLocation[0], holderLocation[1],
            holderLocation[0] + holder.itemView.measuredWidth,
            holderLocation[1] + holder.itemView.measuredHeight
        )

        val holderVisibleRectSize = holderVisibleRect.width() * holderVisibleRect.height()
        LogManager.logDebug("ImpressionRecyclerViewAdapter") { "isInside() >>> vhSize[$holderVisibleRectSize]" }
        // An item of zero size, such as one not yet measured, never counts, and this check also
        // keeps the division below from dividing by zero.
        if (holderVisibleRectSize <= 0) {
            return false
        }

        val overlap = overlapArea(holderVisibleRect, recyclerRect)
        LogManager.logDebug("ImpressionRecyclerViewAdapter") { "isInside() >>> overlapSize[$overlap]" }
        if (overlap <= 0) {
            return false
        }

        val percentage = overlap / holderVisibleRectSize.toFloat()
        return percentage >= impressionPercentage
    }

    /**
     * For example, (0,0,100,100) and (50,50,200,200) give 50×50 = 2500. Rectangles that only touch
     * or are disjoint give 0, because the comparisons are strict.
     */
    private fun overlapArea(rectFirst: Rect, rectSecond: Rect): Int {
        val overlapLeft = Math.max(rectFirst.left, rectSecond.left);
        val overlapTop = Math.max(rectFirst.top, rectSecond.top);
        val overlapRight = Math.min(rectFirst.right, rectSecond.right);
        val overlapBottom = Math.min(rectFirst.bottom, rectSecond.bottom);

        if (overlapLeft < overlapRight && overlapTop < overlapBottom) {

            // 说明俩矩形ab相交，得到交集矩形overlap
            return (overlapRight - overlapLeft) *
                    (overlapBottom - overlapTop);
        }

        // 不相交说明面积为0
        return 0;
    }

    private fun scheduleImpression(holder: VH) {
        // Any pending job for this holder is cancelled first, so a rebind restarts the delay
        // instead of stacking checks.
        jobs[holder]?.cancel()
        jobs[holder] = scope.launch(
            HandlerDispatchers.mainDispatcher() + CoroutineExceptionHandler { _, throwable ->
                if (throwable !is CancellationException) {
                    throw throwable
                }
            }
        ) {
            // The item must still be visible after the delay. adapterPosition is read at this
            // point, not taken from the earlier bind.
            delay(delayTimeMs)

            if (isInside(holder)) {
                // The position is recorded before the callback, so later binds or attaches at this
                // position skip scheduling until onPause clears the list.
                impressedPositions.add(holder.adapterPosition)

                onImpressed(holder, holder.adapterPosition)
            }
        }
    }

    /**
     * VH被判定为曝光时回调
     */
    protected abstract fun onImpressed(viewHolder: VH, position: Int)

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Subclasses that override this must call super, or their items are never tracked.
        trackHolder(holder, position)
    }

    private fun trackHolder(holder: VH, position: Int) {
        // Bind and attach both reach this method, so the check keeps each holder in the list only
        // once.
        if (!attachedHolders.contains(holder)) {
            attachedHolders.add(holder)
        }

        // The holder stays recorded even when skipped, so onResume still schedules it after a
        // pause.
        if (impressedPositions.contains(position)) {
            return
        }

        scheduleImpression(holder)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only the listener is removed. Jobs belong to the supplied scope and are not cancelled
        // here.
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Clearing the list lets every position be reported again after the next resume.
        impressedPositions.clear()

        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (paused) {
            paused = false

            // 重新调度 attach过的Holder的曝光逻辑
            attachedHolders.forEach { scheduleImpression(it) }
        }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)

        // 在ViewHolder被attach后, 重新记录该Holder并调度曝光逻辑
        trackHolder(holder, holder.adapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)

        // 在ViewHolder被detach后, 移除掉该位置关联的Job
        jobs[holder]?.cancel()
        // The map entry stays, holding null, until scheduleImpression overwrites it on the next
        // attach or bind.
        jobs[holder] = null

        // 在ViewHolder被detach后, 在attach holder列表中移除
        attachedHolders.remove(holder)
    }

    /**
     * Cancelling again covers a holder that is recycled without being detached. Cancelling a job
     * that has already finished or been cancelled has no effect.
     */
    override fun onViewRecycled(holder: VH) {
        // 在ViewHolder被回收后, 取消该位置关联的Job
        jobs[holder]?.cancel()

        // 在ViewHolder被回收后, 在attach holder列表中移除
        attachedHolders.remove(holder)
    }
}
