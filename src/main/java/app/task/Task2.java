/*
 * Runs a TaskWork once or on a schedule and hands its result, cancellation or error to listeners
 * on the main thread. An atomic state moves from NEW to RUNNING on the first run, then to FINISHED
 * after a completed one-shot run or to EXCEPTION after a failure. finish removes the task from
 * TaskManager2's shared queue, cancels its future and calls the finish listener. Periodic tasks
 * stay RUNNING between ticks, and a separate flag stops two ticks from running the work at once.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.CallSuper;

import java.util.Queue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Task2<T> implements Runnable {

  public static final String TAG = Task2.class.getSimpleName();
  public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
  public TaskWork<T> work;
  public ErrorListener errorListener;
  public CancelListener cancelListener;
  public SuccessListener<T> successListener;
  public FinishListener finishListener;
  public AtomicInteger state = new AtomicInteger(NEW);
  public ScheduledFuture future;
  public boolean periodic = false;
  private final AtomicBoolean inRun = new AtomicBoolean(false);

  public static void runOnMain(Runnable block) {
    // Runs inline on the main thread, so listeners can fire before run returns; from any other
    // thread the block is posted.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      block.run();
    } else {
      MAIN_HANDLER.post(block);
    }
  }

  public Task2<T> setCancelListener(CancelListener cancelListener) {
    this.cancelListener = cancelListener;
    return this;
  }

  public Task2<T> setWork(TaskWork<T> work) {
    this.work = work;
    return this;
  }

  public Task2<T> setErrorListener(ErrorListener errorListener) {
    this.errorListener = errorListener;
    return this;
  }

  public Task2<T> setFinishListener(FinishListener finishListener) {
    this.finishListener = finishListener;
    return this;
  }

  @CallSuper
  public void finish() {
    try {
      Queue<Task2> taskQueue = TaskManager2.getInstance().getTaskQueue();
      if (taskQueue != null) {
        taskQueue.remove(this);
      }
      // Cancelling the future ends a periodic schedule. Each call repeats the removal and fires
      // the finish listener again, and anything thrown is only logged.
      if (future != null) {
        future.cancel(true);
      }
      future = null;
      if (finishListener != null) {
        finishListener.onFinish();
      }
    } catch (Throwable e) {
      Log.e(TAG, "finishing task encounters error : " + e.toString());
    }
  }

  public Task2<T> setSuccessListener(SuccessListener<T> successListener) {
    this.successListener = successListener;
    return this;
  }

  public void setFuture(ScheduledFuture future) {
    this.future = future;
  }

  public void setPeriodic(boolean periodic) {
    this.periodic = periodic;
  }

  @Override
  public void run() {
    T result = null;
    boolean acquired = false;
    try {
      Thread.currentThread();
      // A repeated run of a one-shot task, or a tick after the state has left RUNNING, only
      // finishes; a periodic task passes while its state is still RUNNING.
      if (!state.compareAndSet(NEW, RUNNING)) {
        if (!(periodic && state.get() == RUNNING)) {
          finish();
          return;
        }
      }
      if (periodic) {
        // A tick that arrives while the previous periodic run is still working returns at once;
        // only the run holding the flag clears it in finally.
        if (!inRun.compareAndSet(false, true)) return;
        acquired = true;
      }
      if (work == null) return;
      result = work.onDoTask();
      if (periodic) {
        if (state.get() != RUNNING) {
          finish();
          return;
        }
      } else {
        if (!state.compareAndSet(RUNNING, FINISHED)) {
          finish();
          return;
        }
      }
      final T result1 = result;
      // When run is already on the main thread, this block executes inside the try, so a throwing
      // success listener reaches the Throwable catch and the error listener.
      runOnMain(() -> {
        if (successListener != null) {
          successListener.onSuccess(result1);
        }
        if (!periodic) {
          finish();
        }
      });
    } catch (InterruptedException e) {
      state.compareAndSet(INTERRUPTING, INTERRUPTED);
      runOnMain(() -> {
        if (cancelListener != null) {
          cancelListener.onCancel();
        }
        finish();
      });
    } catch (Throwable e) {
      // EXCEPTION is recorded only from RUNNING, but the error listener and finish run in either
      // case.
      state.compareAndSet(RUNNING, EXCEPTION);
      runOnMain(() -> {
        if (errorListener != null) {
          errorListener.onError(e);
        }
        finish();
      });
    } finally {
      if (acquired) {
        inRun.set(false);
      }
    }
  }

  private static final int NEW = 0;
  private static final int RUNNING = 1;
  private static final int INTERRUPTING = 2;
  private static final int INTERRUPTED = 3;
  private static final int EXCEPTION = 4;
  private static final int FINISHED = 5;
}
