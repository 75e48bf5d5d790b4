/*
 * Named startup task whose only work is calling Analytics.flush().
 */
package app.startup.tasks

import app.analytics2.Analytics
import app.init3.RunnableTaskBase

class AppsFlyerInitTask : RunnableTaskBase("AppsFlyerInitTask") {

    override fun run() {
        Analytics.flush()
    }
}
