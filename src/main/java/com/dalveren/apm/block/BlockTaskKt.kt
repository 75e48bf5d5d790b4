/*
 * Trims a looper's rolling message history down to the newest messages whose summed wall durations
 * reach a given block duration.
 */
package com.dalveren.apm.block

import com.dalveren.apm.looper.meta.LooperRunningInfo
import com.dalveren.apm.looper.meta.MessageExecutionInfo

import java.util.LinkedList

/**
 * A null receiver gives null, and a null rollingMessages list stays null in the copy. For example,
 * newest-first durations 100, 200, 300 with blockDuration 250 keep the newest two in their
 * original order. If the total never reaches the limit, all messages are kept.
 */
internal fun LooperRunningInfo?.cutWithin(blockDuration: Long): LooperRunningInfo? {
    return this?.let {
        val cutInfo = LooperRunningInfo()
        cutInfo.rollingMessages = if (it.rollingMessages != null) LinkedList() else null

        var duration = 0L

        // Walk from the newest message backwards until the block duration is covered
        it.rollingMessages?.run {
            descendingIterator().forEach { meta: MessageExecutionInfo ->
                duration += meta.wallDuration
                if (duration < blockDuration) {
                    cutInfo.rollingMessages?.offerFirst(meta)
                } else {
                    cutInfo.rollingMessages?.offerFirst(meta)
                    // The message that crosses the limit is added before returning, so the cut
                    // covers at least blockDuration.
                    return@let cutInfo
                }
            }
        }
        cutInfo
    }
}
