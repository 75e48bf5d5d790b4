package app.resources

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object BackgroundExecutor {

    /**
     * One thread runs tasks one at a time, in submission order.
     */
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    fun execute(runnable: Runnable) {
        executor.execute(SafeRunnable2(runnable))
    }

    /**
     * Any Exception from a task is dropped silently, while Errors still propagate.
     */
    private class SafeRunnable2(private val runnable: Runnable) : Runnable {
        override fun run() {
            try {
                runnable.run()
            } catch (e: Exception) {
                //Ignore the exception
            }
        }
    }
}
