package app.startup.tasks

import app.dialog.WarnDialogFactory
import app.dialog.factory.DialogFactoryHolder
import app.init3.RunnableTaskBase

class PermissionInitTask : RunnableTaskBase("PermissionInitTask") {
    companion object {
        @JvmField
        val instance = PermissionInitTask()
    }

    override fun run() {
        // Registers a new WarnDialogFactory for the permission dialogs each time this runs.
        DialogFactoryHolder.factory = WarnDialogFactory()
    }
}
