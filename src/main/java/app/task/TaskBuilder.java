/*
 * Settings holder whose submit validates the values and passes them all to the shared
 * TaskManager2's execute.
 */
package app.task;

import com.dalveren.threadpool.ThreadPoolType;

import java.util.concurrent.TimeUnit;

public class TaskBuilder<T> {

  public ThreadPoolType type;
  public TaskWork<T> work;

  public CancelListener cancelListener;
  public SuccessListener<T> successListener;
  public FinishListener finishListener;
  public ErrorListener errorListener;
  public int threadCount;
  public long delay = 0L;
  public long period = 0L;
  /**
   * getPool keys pools by this priority.
   */
  public int priority = Thread.NORM_PRIORITY;
  public java.util.concurrent.TimeUnit unit;

  public void submit() {
    // Submission is dropped without notice when type or work is missing, when a Fixed type has no
    // positive threadCount, or when a delay or period is given without a unit.
    if (type == null || work == null) {
      return;
    }
    if (threadCount <= 0) {
      if (type == ThreadPoolType.Fixed) {
        return;
      }
    }
    if (unit == null && (delay != 0 || period != 0)) {
      return;
    }
    TaskManager2.getInstance().execute(
        type, work, threadCount, priority, delay, period, unit,
        cancelListener, successListener, finishListener, errorListener
    );
  }

  public TaskBuilder<T> setWork(TaskWork<T> work) {
    this.work = work;
    return this;
  }

  public TaskBuilder<T> setType(ThreadPoolType type) {
    this.type = type;
    return this;
  }
}
