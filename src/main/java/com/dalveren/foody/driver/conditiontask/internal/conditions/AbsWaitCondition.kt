package com.dalveren.foody.driver.conditiontask.internal.conditions

import com.dalveren.foody.driver.conditiontask.internal.utils.printLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel

/**
 *@Description 基于不同前置条件的封装
 */
abstract class AbsWaitCondition {

    private val paused = AtomicBoolean(true)
    private val signal = WaitSignal()

    abstract fun isConditionMet(): Boolean

    suspend fun awaitCondition() {
        // 先检查一次条件，不满足则标记为暂停，之后只要标志位为暂停就继续等待
        paused.set(!isConditionMet())
        // Each wake-up re-reads the flag, so a pause() arriving after resume() keeps the coroutine
        // waiting.
        while (paused.get()) {
            // 暂停时挂起协程，直到收到恢复信号
            signal.awaitSignal()
        }
    }

    fun pause() {
        printLog("${javaClass.simpleName} PAUSE")
        paused.set(true)
    }

    fun resume() {
        printLog("${javaClass.simpleName} RESUME")
        paused.set(false)
        // 通过 channel 发送信号，唤醒等待中的协程
        signal.trigger()
    }

    /**
     * 使用 Channel 代替 Condition 用于暂停和恢复协程
     * 此类实现了一个简单的等待/通知机制，用于管理协程的暂停和恢复。
     * 它使用Kotlin协程库中的Channel来达到协程间通信的目的。
     */
    private class WaitSignal(private val channel: Channel<Unit> = Channel()) {

        fun trigger() {
            // Channel() has no buffer, so trySend only reaches a coroutine already suspended in
            // awaitSignal; otherwise the signal is dropped.
            channel.trySend(Unit)
        }

        suspend fun awaitSignal() = channel.receive()
    }
}
