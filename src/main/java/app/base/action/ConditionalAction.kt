/*
 * Runs a subclass's onExecute only while gate.vibrateSwitchSp is true; run is final, so subclasses
 * cannot skip the check.
 */
package app.base.action

import settings.NotificationSettings

abstract class ConditionalAction : Action {

    private val gate = NotificationSettings()

    abstract fun onExecute()

    final override fun run() {
        if (!gate.vibrateSwitchSp) return
        onExecute()
    }
}
