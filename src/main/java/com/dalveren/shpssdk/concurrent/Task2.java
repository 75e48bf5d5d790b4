/*
 * Wraps one unit of background work in a small state machine (new, running, cancelling, cancelled,
 * failed, completed) driven by atomic compare-and-set, so run() and cancel() can race from
 * different threads without both winning. run() executes the work on whatever thread the executor
 * supplies, and it hands the start, result and error callbacks to the main thread through
 * runOnMainThread. Ending paths call finish(), which takes the task out of the scheduler's shared
 * pending queue, stops any periodic schedule and fires the finish listener. A periodic task stays
 * RUNNING across ticks until it is cancelled or fails.
 */
package com.dalveren.shpssdk.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.CallSuper;

import com.dalveren.shpssdk.util.StringDecoder;

import java.util.Queue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Task2<T> implements Runnable {
    /**
     * Shared by all instances and bound to the main looper, so posted callbacks run on the UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The state of the task
     */
    public AtomicInteger state = new AtomicInteger(STATE_NEW);
    /**
     * When true, a successful run leaves the state at RUNNING so the next tick may run again, and
     * the result does not end the task.
     */
    public boolean periodic = false;
    public static final String TAG = Task2.class.getSimpleName();

    /**
     * task state
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_RUNNING = 1;
    /**
     * CANCELLING is the mark set by cancel(); the run that sees it, or is interrupted, goes on to
     * finish, and only the interrupt path records CANCELLED.
     */
    public static final int STATE_CANCELLING = 2;
    public static final int STATE_CANCELLED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_COMPLETED = 5;

    public Callbacks.OnStartListener startListener;
    public Callbacks.OnErrorListener errorListener;
    public Callbacks.OnCompleteListener2 finishListener;
    public Callbacks.Task2<T> work;
    public Callbacks.OnSuccessListener2<T> resultListener;
    public Thread workerThread;


    /**
     * Set only for periodic tasks; finish() cancels it so no further ticks reach the executor.
     */
    public ScheduledFuture scheduledFuture;

    /**
     * Reset in the finally block, so a failed or cancelled run never leaves the guard held for
     * later ticks.
     */
    private final AtomicBoolean inRun = new AtomicBoolean(false);

    @Override
    public void run() {
        // A tick that arrives while a previous run is still working is skipped.
        if (!inRun.compareAndSet(false, true)) {
            return;
        }
        try {
            // Recorded on every run so cancel() can interrupt the thread doing the work, and
            // cleared when the run ends.
            workerThread = Thread.currentThread();
            // Only the first run moves NEW to RUNNING; later periodic ticks find RUNNING already.
            // Example: a task cancelled before it starts is CANCELLING, so started and canRun are
            // both false and the run goes straight to finish.
            boolean started = state.compareAndSet(STATE_NEW, STATE_RUNNING);
            boolean canRun = started ||
                    (periodic && this.state.get() == STATE_RUNNING);
            if (!canRun) {
                finish();
                return;
            }
            // The start listener fires once, on the first run only.
            if (started && startListener != null) {
                runOnMainThread(startListener::onStart);
            }
            if (work == null) {
                return;
            }
            // Runs on the worker thread and may throw InterruptedException when cancel()
            // interrupts it.
            final T d = work.onDoTask();
            // A periodic task re-checks that nothing cancelled it during the tick. A one-shot task
            // must win the RUNNING-to-COMPLETED swap, so a cancel that lands mid-work suppresses
            // the result.
            if (periodic) {
                if (this.state.get() != STATE_RUNNING) {
                    finish();
                    return;
                }
            } else {
                if (!this.state.compareAndSet(STATE_RUNNING, STATE_COMPLETED)) {
                    finish();
                    return;
                }
            }

            runOnMainThread(()->deliverResult(d));

        } catch (InterruptedException e) {
            // Only a task marked by cancel() becomes CANCELLED; an interrupt from elsewhere leaves
            // the state unchanged but still finishes the task.
            this.state.compareAndSet(STATE_CANCELLING, STATE_CANCELLED);
            runOnMainThread(this::notifyCancelled);
        } catch (Throwable e) {
            // Any other throwable, including runtime errors from the work, marks a running task
            // FAILED and reaches the error listener on the main thread.
            this.state.compareAndSet(STATE_RUNNING, STATE_FAILED);
            runOnMainThread(()->deliverError(e));
        } finally {
            workerThread = null;
            inRun.set(false);
        }
    }
    private void notifyCancelled() {
        finish();
    }

    private void deliverError(Throwable e) {
        if (errorListener != null) {
            errorListener.onError(e);
        }
        finish();
    }

    private void deliverResult(T d) {
        if (resultListener != null) {
            resultListener.onSuccess(d);
        }
        // Periodic results keep the task alive; only a one-shot task finishes after its result.
        if (!periodic) {
            finish();
        }
    }
    /**
     * Runs the callback inline when already on the main thread, which avoids an extra post;
     * otherwise it queues the callback on the main looper.
     */
    public static void runOnMainThread(Runnable runnable){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }



    public void setPeriodic(boolean periodic) {
        this.periodic = periodic;
    }

    public void setScheduledFuture(ScheduledFuture scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }

    /**
     * Called from the worker thread when a run is refused or sees a cancel, and from the main
     * thread after a result, error or interrupt. Throwables are caught and logged, so a failing
     * listener does not escape into the executor or the main looper.
     */
    @CallSuper
    public void finish() {
        try {
            Queue<Task2> queue = TaskScheduler.getInstance().getTaskQueue();
            if (queue != null) {
                queue.remove(this);
            }
            if (scheduledFuture != null) {
                // Stops further fixed-rate ticks of runPeriodic.
                scheduledFuture.cancel(true);
            }
            this.scheduledFuture = null;
            if (this.finishListener != null) {
                finishListener.onComplete();
            }
        } catch (Throwable throwable) {
            Log.e(TAG, StringDecoder.decode("131C1B1C061F1F1B11550114061E57131B151A001B01100505551307071A07554D56","uuuuuwvuv") + throwable.toString());
        }
    }

    /*======================setters for init=============================*/

    public Task2<T> setFinishListener(Callbacks.OnCompleteListener2 finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public Task2<T> setWork(Callbacks.Task2<T> work) {
        this.work = work;
        return this;
    }

    public Task2<T> setResultListener(Callbacks.OnSuccessListener2<T> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public Task2<T> setErrorListener(Callbacks.OnErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public Task2<T> setStartListener(Callbacks.OnStartListener startListener) {
        this.startListener = startListener;
        return this;
    }
    /*======================setters for init end here.=============================*/

    public boolean cancel() {
        // Only NEW or RUNNING can be marked; a task that is already cancelling or has ended
        // returns false. The first compareAndSet short-circuits the second, so at most one swap
        // succeeds.
        if(this.state.compareAndSet(STATE_NEW, STATE_CANCELLING) || this.state.compareAndSet(STATE_RUNNING, STATE_CANCELLING)){
            // a task that has not started yet has no worker thread
            if (this.workerThread != null) {
                // The interrupt lets a blocking onDoTask end early through the
                // InterruptedException path. Work that neither blocks nor checks the flag runs to
                // its end and is then stopped by the state check that follows it.
                this.workerThread.interrupt();
            }
            return true;
        }else {
            Log.e(TAG, StringDecoder.decode("14161B1B1A015614171914101955011E12560316061E", "wwuuuuvwv"));
            return false;
        }
    }





}
