/*
 * Measures how long each frame spends in Choreographer's input, animation and traversal callback
 * phases by inserting its own callbacks into the hidden callback queues through reflection. Once
 * the hook succeeds, the instance queues itself as an input callback. run() starts input timing
 * and queues animation and traversal callbacks, each of which closes the previous phase and opens
 * the next. When the looper finishes a message during which a frame began, the traversal phase is
 * closed, the input callback is re-queued and the three costs are reported in milliseconds.
 */
package com.dalveren.apm.looper.utils

import android.os.Message
import android.view.Choreographer

import com.dalveren.apm.base.log.ApmError
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.looper.observer.ILooperDispatcherObserver
import com.dalveren.apm.looper.observer.v1.reflect.ReflectUtils

import java.lang.reflect.Method

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *测量doFrame耗时
 */
class DoFrameMonitor : ILooperDispatcherObserver, Runnable {
    private var mLastCallback = CALLBACK_TRAVERSAL
    /**
     * Per phase: 0 before it starts, DO_QUEUE_BEGIN while it runs, DO_QUEUE_END once it is closed.
     */
    private var queueStatus = IntArray(mLastCallback + 1)
    /**
     * Holds the start nanoTime while a phase runs, then its elapsed nanoseconds after doQueueEnd.
     */
    private var queueCost = LongArray(mLastCallback + 1)
    /**
     * Set when a phase's callback is queued and cleared when that phase ends, so each queue holds
     * at most one pending callback from this monitor.
     */
    private var callbackExist = BooleanArray(mLastCallback + 1)

    @Volatile
    private var isAlive = false
    /**
     * True from the input callback until the end of the message being dispatched; only then does
     * onDispatchEnd report a frame.
     */
    private var isVsyncFrame = false
    var doFrameCallback: DoFrameCallback? = null

    private var choreographer: Choreographer? = null
    private var addInputQueue: Method? = null
    private var addAnimationQueue: Method? = null
    private var addTraversalQueue: Method? = null
    private var callbackQueues: Array<Any?>? = null
    private var callbackQueueLock: Any = Any()
    private var hookCallbackSuccess = false

    companion object {
        private const val TAG = "DoFrameMonitor"
        private const val CALLBACK_INPUT = 0
        private const val CALLBACK_ANIMATION = 1
        private const val CALLBACK_TRAVERSAL = 2
        private const val ADD_CALLBACK = "addCallbackLocked"
        private const val DO_QUEUE_BEGIN = 1
        private const val DO_QUEUE_END = 2
        private const val DO_QUEUE_END_ERROR = -100
    }

    interface DoFrameCallback {
        fun onDoFrameEnd(
            input: Long,
            anim: Long,
            traversal: Long
        )
    }

    /**
     * Choreographer.getInstance() returns the instance bound to the calling thread's looper, so
     * the dispatcher used here decides whose frames are measured.
     */
    init {
        GlobalScope.launch(ApmDispatcher.MAIN) {
            choreographer = Choreographer.getInstance()
            hookCallbackSuccess = initHiddenParameters()
            if (hookCallbackSuccess) {
                onStart()
            } else {
                ApmLog.w(TAG, "hook Choreographer Callbacks failed")
            }
        }
    }

    @Synchronized
    private fun addFrameCallback(type: Int, callback: Runnable) {
        if (callbackExist[type]) {
            ApmLog.w(TAG, "[addFrameCallback] this type $type callback has exist")
            return
        }

        // Once stopped, the input callback is no longer re-queued, which ends the per-frame chain;
        // animation and traversal callbacks are still added.
        if (!isAlive && type == CALLBACK_INPUT) {
            ApmLog.w(TAG, "[addFrameCallback] UIThreadMonitor is not alive!")
            return
        }

        try {
            synchronized(callbackQueueLock) {
                val addMethod: Method? = when (type) {
                    CALLBACK_INPUT -> addInputQueue
                    CALLBACK_ANIMATION -> addAnimationQueue
                    CALLBACK_TRAVERSAL -> addTraversalQueue
                    else -> null
                }
                addMethod?.let {
                    val lockMethod = callbackQueues?.get(type)
                    if (lockMethod != null) {
                        // Calls addCallbackLocked on the phase's queue with a due time of -1 and
                        // no token, while holding Choreographer's own lock.
                        it.invoke(lockMethod, -1, callback, null)
                        callbackExist[type] = true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            ApmLog.e(TAG, e.toString())
        }
    }

    private fun doFrameBegin() {
        isVsyncFrame = true
    }

    private fun doFrameEnd() {
        doQueueEnd(CALLBACK_TRAVERSAL)
        // A phase not at DO_QUEUE_END, for example one whose callback was never queued, has its
        // cost replaced by DO_QUEUE_END_ERROR.
        for (i in queueStatus.indices) {
            if (queueStatus[i] != DO_QUEUE_END) {
                queueCost[i] = DO_QUEUE_END_ERROR.toLong()
                ApmError.runtime("UIThreadMonitor happens type[$i] != DO_QUEUE_END")
            }
        }
        queueStatus = IntArray(mLastCallback + 1)
        addFrameCallback(CALLBACK_INPUT, this)
    }

    private fun doQueueBegin(type: Int) {
        queueStatus[type] = DO_QUEUE_BEGIN
        queueCost[type] = System.nanoTime()
    }

    private fun doQueueEnd(type: Int) {
        queueStatus[type] = DO_QUEUE_END
        // Replaces the stored start with the elapsed time: a start of 1000000 and an end of
        // 17000000 leave 16000000 ns.
        queueCost[type] = System.nanoTime() - queueCost[type]
        // Uses the same monitor as the synchronized addFrameCallback, so the flag can be set again
        // for the next frame.
        synchronized(this) {
            callbackExist[type] = false
        }
    }

    private fun initHiddenParameters(): Boolean {
        // Reads Choreographer's private mLock and mCallbackQueues, then looks up
        // addCallbackLocked(long, Object, Object) on each queue.
        callbackQueueLock = ReflectUtils.reflectObject(choreographer, "mLock", Any())
        callbackQueues = ReflectUtils.reflectObject<Array<Any?>>(choreographer, "mCallbackQueues", null)
        if (callbackQueues != null) {
            addInputQueue = ReflectUtils.reflectMethod(
                callbackQueues!![CALLBACK_INPUT],
                ADD_CALLBACK,
                Long::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java
            )
            addAnimationQueue = ReflectUtils.reflectMethod(
                callbackQueues!![CALLBACK_ANIMATION],
                ADD_CALLBACK,
                Long::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java
            )
            addTraversalQueue = ReflectUtils.reflectMethod(
                callbackQueues!![CALLBACK_TRAVERSAL],
                ADD_CALLBACK,
                Long::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java
            )
            // Succeeds only if the method was found on all three queues.
            return !(addInputQueue == null || addAnimationQueue == null || addTraversalQueue == null)
        }
        return false
    }

    private fun onDispatchEnd() {
        if (!hookCallbackSuccess) {
            return
        }
        // Messages with no frame start report nothing; otherwise doFrameEnd closes traversal
        // before the costs are read, and integer division truncates, so 16900000 ns is reported as
        // 16.
        if (isVsyncFrame) {
            doFrameEnd()

            // costs are measured in nanoseconds, reported in milliseconds
            queueCost[CALLBACK_INPUT].let { inputCost ->
                queueCost[CALLBACK_ANIMATION].let { animationCost ->
                    queueCost[CALLBACK_TRAVERSAL].let { traversalCost ->
                        doFrameCallback?.onDoFrameEnd(
                            inputCost / 1000000,
                            animationCost / 1000000,
                            traversalCost / 1000000
                        )
                    }
                }
            }
        }
        isVsyncFrame = false
    }

    private fun onStart() {
        isAlive = true
        // Fresh arrays drop state left from earlier frames before the first input callback is
        // queued.
        callbackExist = BooleanArray(mLastCallback + 1)
        queueStatus = IntArray(mLastCallback + 1)
        queueCost = LongArray(mLastCallback + 1)
        addFrameCallback(CALLBACK_INPUT, this)
    }

    private fun onStop() {
        if (!hookCallbackSuccess) {
            return
        }
        isAlive = false
    }

    override fun messageDispatchStaring() = Unit

    override fun messageDispatchEnd(msg: Message) {
        onDispatchEnd()
    }

    override fun messageDispatchEnd(msg: String?) {
        onDispatchEnd()
    }

    override fun clear() {
        onStop()
    }

    override fun run() {
        if (!hookCallbackSuccess) {
            return
        }
        doFrameBegin()
        doQueueBegin(CALLBACK_INPUT)

        // Each added callback closes the previous phase and starts its own, so timing chains from
        // input through animation to traversal.
        addFrameCallback(CALLBACK_ANIMATION, Runnable {
            doQueueEnd(CALLBACK_INPUT)
            doQueueBegin(CALLBACK_ANIMATION)
        })

        addFrameCallback(CALLBACK_TRAVERSAL, Runnable {
            doQueueEnd(CALLBACK_ANIMATION)
            doQueueBegin(CALLBACK_TRAVERSAL)
        })
    }
}
