/*
 * Extends LooperRecorder by passing each dispatch start, end and clear on to a DoFrameMonitor.
 * When that monitor calls onDoFrameEnd, the frame's input, animation and traversal times are added
 * to the newest history entry. Each override calls the base first, so the finished dispatch is
 * stored before the monitor is told.
 */
package com.dalveren.apm.looper.recorders

import android.os.Message
import com.dalveren.apm.looper.meta.MessageTypes
import com.dalveren.apm.looper.utils.DoFrameMonitor
import com.dalveren.apm.looper.utils.StackTracer

class MainLooperRecorder(
    tracer: StackTracer
): LooperRecorder(tracer),
    DoFrameMonitor.DoFrameCallback {

    private val mDoFrameMonitor = DoFrameMonitor()

    init {
        // Registers this recorder as the monitor's callback during construction.
        mDoFrameMonitor.doFrameCallback = this
    }

    override fun clear() {
        super.clear()
        mDoFrameMonitor.clear()
    }

    override fun messageDispatchEnd(msg: Message) {
        super.messageDispatchEnd(msg)
        mDoFrameMonitor.messageDispatchEnd(msg)
    }

    override fun messageDispatchStaring() {
        super.messageDispatchStaring()
        mDoFrameMonitor.messageDispatchStaring()
    }

    /**
     * Only CONTINUES and FAT entries take frame times. If the newest entry is AGGREGATION or
     * SYSTEM, for example a frame under 20 ms that was merged, the frame data is dropped.
     */
    override fun onDoFrameEnd(input: Long, anim: Long, traversal: Long) {
        val messageExecutionInfo = mRollingMessages.peekLast()
        if (messageExecutionInfo != null) {
            if (messageExecutionInfo.messageType == MessageTypes.CONTINUES || messageExecutionInfo.messageType == MessageTypes.FAT) {
                messageExecutionInfo.isDoFrame = true
                messageExecutionInfo.inputDuration = input
                messageExecutionInfo.animDuration = anim
                messageExecutionInfo.traversalDuration = traversal
            }
        }
    }

    override fun messageDispatchEnd(msg: String?) {
        super.messageDispatchEnd(msg)
        mDoFrameMonitor.messageDispatchEnd(msg)
    }
}
