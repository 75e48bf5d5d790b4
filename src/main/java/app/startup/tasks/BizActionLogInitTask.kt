/*
 * Startup task whose run calls BizActionMMKVDao.purge() and nothing else.
 */
package app.startup.tasks

import app.init3.RunnableTaskBase
import com.dalveren.foody.driver.tracker.actionlog.BizActionMMKVDao

class BizActionLogInitTask : RunnableTaskBase() {

    override fun run() {
        BizActionMMKVDao.purge()
    }
}
