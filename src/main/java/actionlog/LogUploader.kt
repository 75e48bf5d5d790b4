/*
 * Receives raw log bytes and, only when the strategy stored under key 5 exists and is enabled,
 * queues them on the shared data-service executor. There a background task wraps the bytes in an
 * ActionRecord and syncs it. Any exception in that task is printed and not rethrown.
 */
package actionlog

import app.action.ActionRecord
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

class LogUploader : LogDataListener {
    override fun onLogData(data: ByteArray) {
        val eventTypeStrategy =
            EventTypeStrategyManager.dic[5]
        // A missing entry or a disabled one drops the data without queuing any work.
        if (eventTypeStrategy?.enable == true) {
            ExecutorsManager.dataService.execute(SyncTask(data))
        }
    }

    class SyncTask(val data: ByteArray) : Runnable {
        override fun run() {
            try {
                val log = ActionRecord(data)
                log.syncLog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
