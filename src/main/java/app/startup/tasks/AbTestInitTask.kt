/*
 * Startup task whose run only delegates to AbTestManager.init().
 */
package app.startup.tasks

import app.init3.RunnableTaskBase
import com.dalveren.foody.driver.abtest.abt.AbTestManager

class AbTestInitTask : RunnableTaskBase() {

    override fun run() {
        AbTestManager.init()
    }
}
