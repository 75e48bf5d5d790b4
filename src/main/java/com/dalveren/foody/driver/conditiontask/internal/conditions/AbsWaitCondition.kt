package com.dalveren.foody.driver.conditiontask.internal.conditions

import com.dalveren.foody.driver.conditiontask.internal.utils.printLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 *@Description 基于不同前置条件的封装
 */
abstract class AbsWaitCondition {

    /**
     * Every waiting coroutine watches this one flag, so a single resume() releases all of them,
     * and a resume() that lands before a coroutine suspends is not lost.
     */
    private val paused = MutableStateFlow(true)

    abstract fun isConditionMet(): Boolean

    suspend fun awaitCondition() {
        // 先检查一次条件，不满足则标记为暂停，之后只要标志位为暂停就继续等待
        paused.value = !isConditionMet()
        // Each change re-reads the flag, so a pause() arriving after resume() keeps the coroutine
        // waiting.
        paused.first { !it }
    }

    fun pause() {
        printLog("${javaClass.simpleName} PAUSE")
        paused.value = true
    }

    fun resume() {
        printLog("${javaClass.simpleName} RESUME")
        paused.value = false
    }
}
