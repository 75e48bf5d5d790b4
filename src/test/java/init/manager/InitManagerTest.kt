package init.manager

import app.init2.InitScope
import app.init2.addDependentTask
import app.init2.addSyncTasks
import app.init2.runOnGroup
import app.init2.toTaskGroup
import app.init3.RunnableInitTask
import app.init3.RunnableTaskBase
import com.dalveren.android.base.initmanager.core.ITaskProvider
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The startup's task graphs as the app's provider builds them: the attach phase runs its own
 * tasks only; application onCreate returns once its sync tasks have run, and its async group
 * runs on, a group task only after the sync task it depends on.
 */
@RunWith(RobolectricTestRunner::class)
class InitManagerTest {

    private val ran = CopyOnWriteArrayList<String>()

    private inner class Sync(private val label: String) : RunnableTaskBase(label) {
        override fun run() {
            ran += label
        }
    }

    private inner class Grouped(private val label: String) : RunnableInitTask(label) {
        override fun run() {
            ran += label
        }
    }

    @Test
    fun eachPhaseRunsItsTasksAndGroupTasksAfterTheirDependency() {
        val network = Sync("network")
        val config = Grouped("config")
        val provider = object : ITaskProvider() {
            override fun whenAttachedBaseContext(scope: InitScope) {
                scope.addSyncTasks(Sync("logger"))
            }

            override fun whenApplicationOnCreate(scope: InitScope) {
                scope.addSyncTasks(network, Sync("mmkv"))
                scope.toTaskGroup(config).runOnGroup { config.addDependentTask(network) }
            }

            override fun whenMainActivityOnCreate(scope: InitScope) {}

            override fun whenFirstPageFinishedInflate(scope: InitScope) {}
        }
        InitManager.withAppContext(RuntimeEnvironment.getApplication())
        InitManager.addTaskProvider("main", provider)

        InitManager.onAttachBaseContext()
        assertEquals(listOf("logger"), ran.toList())

        InitManager.onApplicationCreate()
        assertEquals(setOf("logger", "network", "mmkv"), ran.toSet().minus("config"))
        val deadline = System.currentTimeMillis() + 5000
        while ("config" !in ran && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertTrue(ran.indexOf("config") > ran.indexOf("network"))
    }
}
