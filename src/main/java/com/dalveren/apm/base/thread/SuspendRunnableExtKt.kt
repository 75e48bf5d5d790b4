/*
 * Runs a SuspendRunnable once, or, if it is Repeatable and shouldRepeat allows, keeps running it
 * with nextInterval pauses between runs.
 */
package com.dalveren.apm.base.thread

import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.api.module.ext.SuspendRunnable
import kotlinx.coroutines.delay

suspend fun <T : SuspendRunnable> T.runOrRepeat() {
    if (this !is Repeatable) {
        run()
        return
    }

    if (!shouldRepeat()) {
        run()
        return
    }

    // 如果不立即执行则延迟一个间隔时间梳之后执行
    if (!runImmediately()) {
        delay(nextInterval())
    }

    run()

    // Each pause comes before the check, so stopping still takes one interval.
    while (true) {
        delay(nextInterval())
        if (shouldRepeat()) {
            run()
        } else {
            break
        }
    }
}
