/*
 * Records how long each message dispatched on a traced looper thread takes, and sorts it into a
 * rolling history by wall time and handler. messageDispatchStaring stamps uptime and thread CPU
 * time and starts the tracer. A dispatch end measures the elapsed times and stores a SYSTEM,
 * AGGREGATION, CONTINUES or FAT entry; FAT entries also go into a second deque. Runs of dispatches
 * under 20 ms merge into one AGGREGATION entry until another entry is enqueued. fetch trims both
 * deques, publishes a temporary entry for a dispatch still running, and returns the newest entries
 * covering the requested duration.
 */
package com.dalveren.apm.looper.recorders

import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.looper.meta.LooperRunningInfo
import com.dalveren.apm.looper.meta.MessageExecutionInfo
import com.dalveren.apm.looper.meta.MessageTypes
import com.dalveren.apm.looper.observer.ILooperDispatcherObserver
import com.dalveren.apm.looper.utils.StackTracer
import com.dalveren.apm.looper.utils.parse
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.withContext

/**
 * Subclasses that override the observer callbacks must call super, or the start stamps and history
 * stop pairing up.
 */
open class LooperRecorder(
    val mTracer: StackTracer
): ILooperDispatcherObserver {

    /**
     * True from a dispatch end to the next start. It is volatile because fetch reads it off the
     * traced thread to decide whether a dispatch is still running.
     */
    @Volatile
    var isIdle: Boolean = false
    /**
     * Set by setMsgWhat and cleared at each dispatch start, so it only counts when setMsgWhat is
     * called after messageDispatchStaring. The String overload of messageDispatchEnd files a
     * SYSTEM entry for every dispatch that has it set.
     */
    private var mIsSystemMsg: Boolean = false

    /**
     * The AGGREGATION entry now absorbing short dispatches. Every enqueueRollingMessage call sets
     * it to null, so any other stored entry ends the run.
     */
    private var mCurrentAggregationMessage: MessageExecutionInfo? = null
    /**
     * The temporary CONTINUES entry that a fetch added during a running dispatch, kept so it can
     * be removed again.
     */
    private var mCurrentFetchingFakeMsg: MessageExecutionInfo? = null

    /**
     * Stack handed in by setStackTrace for the current dispatch. Every dispatch-end path takes it
     * and sets it back to null.
     */
    private var mStackTrace: Array<StackTraceElement>? = null
    /**
     * The what value from setMsgWhat, read only for SYSTEM entries of the String overload.
     */
    private var mWhat: Int? = null

    /**
     * Uptime and thread CPU time at the latest dispatch start, in milliseconds. Every duration is
     * one of these subtracted from the matching clock at end or fetch.
     */
    private var mLatestDispatchingStartWallTime: Long = 0L
    private var mLatestDispatchingStartCpuTime: Long = 0L

    /**
     * Handler of the ActivityThread$H class, cached from the first dispatched Message whose target
     * has that class.
     */
    private var mActivityThreadHandler: Handler? = null

    /**
     * Recent history read by fetch and by subclasses. Concurrent deques are used because the
     * looper thread writes while fetch may read from another thread; ConcurrentLinkedDeque needs
     * API 21.
     */
    val mRollingMessages: Deque<MessageExecutionInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ConcurrentLinkedDeque() else LinkedBlockingDeque()
    /**
     * Holds only FAT entries (over 200 ms), capped at 200 entries or a 10 s span. Each one is also
     * stored in mRollingMessages.
     */
    private val mFatMessages: Deque<MessageExecutionInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ConcurrentLinkedDeque() else LinkedBlockingDeque()

    /**
     * Walks back from the newest entry. It skips entries that started after endTimeStamp, then
     * optionally skips the newest one left. It then keeps entries until the summed duration
     * reaches duration, including the one that crosses it. Example: durations 50, 30 and 40
     * (newest first) with duration 100 sum to 50, 80 and 120, so all three are kept, oldest first.
     */
    private fun cutWithin(
        deque: Deque<MessageExecutionInfo>,
        endTimeStamp: Long,
        duration: Long?,
        cancelLastMessage: Boolean
    ): Deque<MessageExecutionInfo> {
        // Local copy so the skip-once flag can be cleared inside the loop.
        var cancelLastMessage = cancelLastMessage
        // A missing range, or one longer than the 10 s retention span, returns the live deque
        // itself rather than a copy.
        if (duration == null || duration > (1000 * 10)) {
            val iterator = deque.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Entries whose stackTraceString is already set are not prepared again.
                if (next.stackTraceString == null) {
                    next.prepareSerialize()
                }
            }
            return deque
        }
        // Otherwise a new LinkedList is built, so the caller gets its own list of the selected
        // entries.
        return LinkedList<MessageExecutionInfo>().let { list ->
            var accumulatedDuration: Long = 0
            deque
                .descendingIterator()
                .forEach {
                    // return@forEach only skips this element; the walk goes on to older entries.
                    if (it.occurTime > endTimeStamp) {
                        return@forEach
                    }
                    // Drops just the newest entry at or before the deadline, then clears the flag.
                    if (cancelLastMessage) {
                        cancelLastMessage = false
                        return@forEach
                    }
                    if (it.stackTraceString == null) {
                        it.prepareSerialize()
                    }
                    // AGGREGATION entries count their span from first start to last end, gaps
                    // included; other entries count wall time.
                    accumulatedDuration += if (it.messageType == MessageTypes.AGGREGATION) it.endTime - it.occurTime else it.wallDuration
                    if (accumulatedDuration < duration) {
                        list.offerFirst(it)
                    } else {
                        list.offerFirst(it)
                        // Because forEach is inline, return@let leaves the whole let block with
                        // the list, ending the walk at the entry that reaches duration.
                        return@let list
                    }
                }
            list
        }
    }

    private fun doFetch(
        endTimeStamp: Long,
        duration: Long?,
        containFat: Boolean,
        cancelLastMessage: Boolean
    ): LooperRunningInfo {
        // A dispatch still running is added as a temporary CONTINUES entry holding the time spent
        // so far. It stays in the deque until the next dispatch end or fetch removes it.
        if (!isIdle) {
            storeFakeMessageWhenFetching()
        }

        // Drops the oldest entries while the first-to-last start span exceeds 10 s or the size
        // equals the cap (500 rolling, 200 fat).
        while (exceedThreshold(mRollingMessages, 500)) {
            mRollingMessages.pollFirst()
        }
        while (exceedThreshold(mFatMessages, 200)) {
            mFatMessages.pollFirst()
        }
        return LooperRunningInfo().also {
            // deadline, range and skip flag pass straight through to cutWithin on the rolling
            // deque.
            it.rollingMessages = cutWithin(
                mRollingMessages,
                endTimeStamp,
                duration,
                cancelLastMessage
            )

            if (containFat) {
                // The fat deque is returned as the live object, after preparing any entry that
                // lacks a stack string.
                it.fatMessages = mFatMessages.apply {
                    forEach {
                        if (it.stackTraceString == null) {
                            it.prepareSerialize()
                        }
                    }
                }
            }
        }
    }

    private fun enqueueFatMessage(messageExecutionInfo: MessageExecutionInfo) {
        // Removes at most one old entry before adding, so with == as the size test the cap holds
        // only if this is the sole writer.
        if (exceedThreshold(mFatMessages, 200)) {
            mFatMessages.pollFirst()
        }
        mFatMessages.add(messageExecutionInfo)
    }

    private fun enqueueRollingMessage(messageExecutionInfo: MessageExecutionInfo) {
        // Every finished entry is stored through here. Clearing the aggregation pointer makes
        // later short dispatches start a new AGGREGATION entry.
        if (exceedThreshold(mRollingMessages, 500)) {
            mRollingMessages.pollFirst()
        }
        mRollingMessages.add(messageExecutionInfo)
        mCurrentAggregationMessage = null
    }

    /**
     * True when the oldest entry must go: the first and last entries started more than 10 s apart,
     * or the deque holds exactly threshold entries. Example: head at 1000 and tail at 11500 differ
     * by 10500 ms, giving true. An empty or single-entry deque can only trigger on size.
     */
    private fun exceedThreshold(deque: Deque<MessageExecutionInfo>, threshold: Int): Boolean {
        val headMessageOccurredTime = deque.peekFirst()
        val tailMessageOccurredTime = deque.peekLast()
        val hasRollingTimeOffset =
            headMessageOccurredTime != null && tailMessageOccurredTime != null && tailMessageOccurredTime.occurTime - headMessageOccurredTime.occurTime > (1000 * 10)
        val hasRollingSizeOverflow = deque.size == threshold
        return hasRollingTimeOffset || hasRollingSizeOverflow
    }

    /**
     * Removes the temporary entry wherever it sits in the deque. A dispatch end runs this before
     * it enqueues anything.
     */
    @Synchronized
    private fun revertFakeMessageBeforeNextLoop() {
        mCurrentFetchingFakeMsg?.let {
            mRollingMessages.removeLastOccurrence(it)
        }
        mCurrentFetchingFakeMsg = null
    }

    /**
     * Adds a short dispatch to the open AGGREGATION entry, first creating and enqueueing one when
     * none is open. A new entry starts at this dispatch's start. Example: dispatches of 5 and 8 ms
     * give messageCounts 2, wallDuration 13, and the second one's endTime.
     */
    private fun storeAggregationMessage(wallTimeCost: Long, cpuTimeCost: Long, endTime: Long) {
        var aggregationMessage: MessageExecutionInfo? = mCurrentAggregationMessage
        if (aggregationMessage == null) {
            aggregationMessage = MessageExecutionInfo().apply {
                messageType = MessageTypes.AGGREGATION
                messageCounts = 0
                occurTime = mLatestDispatchingStartWallTime
            }
            enqueueRollingMessage(aggregationMessage)
            // Set again after enqueueRollingMessage cleared it, so the next short dispatches add
            // to this entry.
            mCurrentAggregationMessage = aggregationMessage
        }
        aggregationMessage.messageCounts += 1
        aggregationMessage.cpuDuration += cpuTimeCost
        aggregationMessage.wallDuration += wallTimeCost
        aggregationMessage.endTime = endTime
    }

    /**
     * Shares the instance lock with revertFakeMessageBeforeNextLoop, so adding and removing the
     * temporary entry cannot interleave.
     */
    @Synchronized
    private fun storeFakeMessageWhenFetching() {
        // Checked again under the lock, because a dispatch may have ended since doFetch's check.
        if (isIdle) {
            return
        }
        // Replaces any earlier temporary entry, so repeated fetches during one long dispatch leave
        // just one.
        revertFakeMessageBeforeNextLoop()
        // Thread CPU time belongs to the calling thread, so it is measured only on the traced
        // thread; elsewhere the CPU cost is 0.
        val fakedCpuTimeCost = if (Thread.currentThread() == mTracer.targetThread) {
            SystemClock.currentThreadTimeMillis() - mLatestDispatchingStartCpuTime
        } else {
            0L
        }

        val fakedWallTimeCost = SystemClock.uptimeMillis() - mLatestDispatchingStartWallTime

        val fakeMessage = MessageExecutionInfo().apply {
            messageType = MessageTypes.CONTINUES
            stackTrace = mStackTrace
            wallDuration = fakedWallTimeCost
            cpuDuration = fakedCpuTimeCost
            occurTime = mLatestDispatchingStartWallTime
        }

        // Added directly rather than through enqueueRollingMessage, so the size check and the
        // aggregation reset are bypassed.
        mRollingMessages.add(fakeMessage)

        mCurrentFetchingFakeMsg = fakeMessage
    }

    override fun clear() {
        mRollingMessages.clear()
        mFatMessages.clear()
    }

    // when called on the traced thread itself, the fetch is moved to the IO dispatcher
    suspend fun fetch(
        deadline: Long,
        rangeMs: Long?,
        fetchFat: Boolean,
        skipLatestMsg: Boolean
    ): LooperRunningInfo {
        // deadline, rangeMs and skipLatestMsg become cutWithin's endTimeStamp, duration and
        // cancelLastMessage; fetchFat adds the fat deque.
        return if (Thread.currentThread() != mTracer.targetThread) {
            doFetch(deadline, rangeMs, fetchFat, skipLatestMsg)
        } else {
            withContext(ApmDispatcher.IO){
                doFetch(deadline, rangeMs, fetchFat, skipLatestMsg)
            }
        }
    }

    /**
     * Sorts the finished dispatch in this order. ActivityThread handler messages become SYSTEM,
     * under 20 ms is merged into AGGREGATION, over 200 ms becomes FAT, and 20 to 200 ms inclusive
     * becomes CONTINUES. Example: a 150 ms non-system dispatch becomes CONTINUES with no stack.
     */
    override fun messageDispatchEnd(msg: Message) {
        // isIdle is set before the temporary entry is removed, so a fetch that is waiting for the
        // lock then adds none.
        isIdle = true
        revertFakeMessageBeforeNextLoop()
        // Matched by class name and cached only once.
        if (mActivityThreadHandler == null && msg.target?.javaClass?.name == "android.app.ActivityThread\$H") {
            mActivityThreadHandler = msg.target
        }
        val latestDispatchingEndWallTime = SystemClock.uptimeMillis()
        val latestDispatchingWallTimeCost = latestDispatchingEndWallTime - mLatestDispatchingStartWallTime
        val latestDispatchingCpuTimeCost =
            SystemClock.currentThreadTimeMillis() - mLatestDispatchingStartCpuTime
        val stackTrace = mStackTrace
        // Cleared up front so the stack is used at most once, even on paths that drop it.
        mStackTrace = null

        if (msg.target == mActivityThreadHandler) {
            val messageExecutionInfo = MessageExecutionInfo().apply {
                occurTime = mLatestDispatchingStartWallTime
                messageType = MessageTypes.SYSTEM
                cpuDuration = latestDispatchingCpuTimeCost
                wallDuration = latestDispatchingWallTimeCost
                what = msg.what
                // SYSTEM entries keep the stack only when they took over 200 ms.
                this.stackTrace =
                    if (latestDispatchingWallTimeCost > 200) stackTrace else null
                endTime = latestDispatchingEndWallTime
            }
            enqueueRollingMessage(messageExecutionInfo)
            return
        } else if (latestDispatchingWallTimeCost < 20) {
            storeAggregationMessage(
                latestDispatchingWallTimeCost,
                latestDispatchingCpuTimeCost,
                latestDispatchingEndWallTime
            )
            return
        } else if (latestDispatchingWallTimeCost > 200) {
            val messageExecutionInfo = MessageExecutionInfo().apply {
                occurTime = mLatestDispatchingStartWallTime
                messageType = MessageTypes.FAT
                cpuDuration = latestDispatchingCpuTimeCost
                wallDuration = latestDispatchingWallTimeCost
                what = msg.what
                callback = msg.callback?.toString()
                handler = msg.target?.toString()
                this.stackTrace = stackTrace
                endTime = latestDispatchingEndWallTime
            }
            enqueueRollingMessage(messageExecutionInfo)
            enqueueFatMessage(messageExecutionInfo)
            return
        } else {
            val messageExecutionInfo = MessageExecutionInfo().apply {
                occurTime = mLatestDispatchingStartWallTime
                messageType = MessageTypes.CONTINUES
                cpuDuration = latestDispatchingCpuTimeCost
                wallDuration = latestDispatchingWallTimeCost
                what = msg.what
                callback = msg.callback?.toString()
                handler = msg.target?.toString()
                endTime = latestDispatchingEndWallTime
            }
            enqueueRollingMessage(messageExecutionInfo)
            return
        }
    }

    /**
     * Must come before each end. Both must run on the traced thread, or the thread CPU delta mixes
     * two threads' clocks. The tracer is given the start time before it is started.
     */
    override fun messageDispatchStaring() {
        isIdle = false
        mIsSystemMsg = false
        mLatestDispatchingStartWallTime = SystemClock.uptimeMillis()
        mLatestDispatchingStartCpuTime = SystemClock.currentThreadTimeMillis()
        mTracer.updateCheckTarget(mLatestDispatchingStartWallTime)
        mTracer.start()
    }

    /**
     * Only messageDispatchEnd(String) reads this; the Message overload spots system messages by
     * their handler instead.
     */
    fun setMsgWhat(what: Int) {
        mWhat = what
        mIsSystemMsg = true
    }

    fun setStackTrace(stackTrace: Array<StackTraceElement>) {
        mStackTrace = stackTrace
    }

    /**
     * Sorts dispatches like the Message overload, but a SYSTEM entry comes from setMsgWhat and is
     * never merged into an aggregation. Handler and callback are parsed from the text. Short
     * non-system dispatches are merged before any parsing happens.
     */
    override fun messageDispatchEnd(msg: String?) {
        isIdle = true
        revertFakeMessageBeforeNextLoop()
        val latestDispatchingEndWallTime = SystemClock.uptimeMillis()
        val latestDispatchingWallTimeCost = latestDispatchingEndWallTime - mLatestDispatchingStartWallTime
        val latestDispatchingCpuTimeCost =
            SystemClock.currentThreadTimeMillis() - mLatestDispatchingStartCpuTime

        if (latestDispatchingWallTimeCost < 20 && !mIsSystemMsg) {
            mStackTrace = null
            storeAggregationMessage(
                latestDispatchingWallTimeCost,
                latestDispatchingCpuTimeCost,
                latestDispatchingEndWallTime
            )
            return
        }
        // The pair is read as handler first, callback second; a null msg leaves both null.
        val pair = msg?.parse()
        val handler = pair?.first
        val callback = pair?.second
        val stackTrace = mStackTrace
        mStackTrace = null
        if (mIsSystemMsg) {
            MessageExecutionInfo().apply {
                occurTime = mLatestDispatchingStartWallTime
                messageType = MessageTypes.SYSTEM
                cpuDuration = latestDispatchingCpuTimeCost
                wallDuration = latestDispatchingWallTimeCost
                what = mWhat
                this.stackTrace =
                    if (latestDispatchingWallTimeCost > 200) stackTrace else null
                endTime = latestDispatchingEndWallTime
            }.let { enqueueRollingMessage(it) }
        } else if (latestDispatchingWallTimeCost > 200) {
            MessageExecutionInfo().apply {
                occurTime = mLatestDispatchingStartWallTime
                messageType = MessageTypes.FAT
                cpuDuration = latestDispatchingCpuTimeCost
                wallDuration = latestDispatchingWallTimeCost
                this.callback = callback
                this.handler = handler
                this.stackTrace = stackTrace
                endTime = latestDispatchingEndWallTime
            }.also {
                enqueueRollingMessage(it)
                enqueueFatMessage(it)
            }
        } else {
            val messageExecutionInfo = MessageExecutionInfo().apply {
                occurTime = mLatestDispatchingStartWallTime
                messageType = MessageTypes.CONTINUES
                cpuDuration = latestDispatchingCpuTimeCost
                wallDuration = latestDispatchingWallTimeCost
                this.callback = callback
                this.handler = handler
                endTime = latestDispatchingEndWallTime
            }
            enqueueRollingMessage(messageExecutionInfo)
        }
    }
}
