package daemon

import app.init2.InitScope
import app.init2.addSyncTasks
import app.logging2.LoggerInitTask
import com.dalveren.android.base.initmanager.core.ITaskProvider
import com.dalveren.foody.driver.global.init.tasks.push.PushDaemonInitTask
import init.SubProcessTraceIdInitTask

/**
 * Tasks of the "daemon" process, which keeps the push connection: logging first, then its own
 * trace id and the push daemon.
 */
class DaemonProvider : ITaskProvider() {

    override fun whenAttachedBaseContext(scope: InitScope) {
        scope.addSyncTasks(LoggerInitTask())
    }

    override fun whenApplicationOnCreate(scope: InitScope) {
        scope.addSyncTasks(SubProcessTraceIdInitTask(), PushDaemonInitTask)
    }

    override fun whenMainActivityOnCreate(scope: InitScope) {
    }

    override fun whenFirstPageFinishedInflate(scope: InitScope) {
    }
}
