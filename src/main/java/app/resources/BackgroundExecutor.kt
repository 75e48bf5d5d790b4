package app.resources

import android.os.Handler
import android.os.Looper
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

    /** For callers that hold it as an instance: BackgroundExecutor.getInstance().execute(...). */
    @JvmStatic
    fun getInstance(): BackgroundExecutor = this

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs the task on the main thread, as the work posted this way touches views. */
    fun post(runnable: Runnable) {
        mainHandler.post(SafeRunnable2(runnable))
    }

    /**
     * Runs the task on the main thread after the delay, as the work posted this way touches views.
     */
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(SafeRunnable2(runnable), delayMillis)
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
