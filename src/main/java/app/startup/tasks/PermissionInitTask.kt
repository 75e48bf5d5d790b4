package app.startup.tasks

import app.dialog.WarnDialogFactory
import app.dialog2.PermissionChecker
import app.init3.RunnableTaskBase

class PermissionInitTask : RunnableTaskBase("PermissionInitTask") {
    companion object {
        @JvmField
        val instance = PermissionInitTask()
    }

    override fun run() {
        // Registers a new WarnDialogFactory with PermissionChecker each time this runs.
        PermissionChecker.register(
            WarnDialogFactory()
        )
    }
}
