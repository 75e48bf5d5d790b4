package com.dalveren.foody.driver.conditiontask.internal.conditions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test

/** Tasks waiting on one shared condition all go on when it is met again. */
class AbsWaitConditionTest {

    @Test
    fun oneResumeReleasesEveryWaiter() = runBlocking {
        val condition = object : AbsWaitCondition() {
            override fun isConditionMet() = false
        }
        val waiters = List(2) { launch(Dispatchers.Default) { condition.awaitCondition() } }
        delay(300)

        condition.resume()

        withTimeout(5_000) { waiters.joinAll() }
    }
}
