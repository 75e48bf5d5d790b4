/*
 * Process-wide dispatcher. execute wraps a TaskWork and its listeners in a Task2, picks an
 * executor, records the task in a shared queue, and runs it at once, after a delay, or at a fixed
 * rate through a one-thread scheduler. Executors assigned to the fields take precedence; otherwise
 * getPool builds PoolExecutors and caches them by type and priority. Scheduled ticks run a task
 * only while it is queued, and Task2.finish removes it, which also ends repeats.
 */
package app.task;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.dalveren.threadpool.ThreadPoolType;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskManager2 {

  public static final String TAG = "n";

  public TaskManager2() {
  }

  public static TaskManager2 getInstance() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {

    public static final TaskManager2 INSTANCE = new TaskManager2();

    public static TaskManager2 getInstance() {
      return INSTANCE;
    }
  }

  /**
   * This one thread handles timing only; it passes tasks to their executor, so work never runs on
   * it.
   */
  public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
  /**
   * Pools are keyed by type, then by thread priority, so each priority gets its own pool. Fixed
   * pools are keyed by thread count as well.
   */
  public final Map<ThreadPoolType, Map<Integer, PoolExecutor>> poolMap = new ConcurrentHashMap<>();
  /**
   * A delayed or periodic tick does nothing once its task has left this queue.
   */
  public final Queue<Task2> taskQueue = new ConcurrentLinkedQueue<>();

  public Executor defaultExecutor;

  public Executor cpuExecutor;
  public Executor ioExecutor;
  public Executor singleExecutor;
  public Executor cacheExecutor;

  /**
   * Looked up by thread count, and only for Fixed tasks.
   */
  public final Map<Integer, Executor> fixedExecutors = new ConcurrentHashMap<>();

  /**
   * 提交任务到线程池中执行
   * @param type 线程池类型{@link ThreadPoolType}
   * @param work 具体任务，会在工作线程回调{@link TaskWork}
   * @param threadSize 如果任务为Fixed类型需要提供线程数
   * @param priority 线程优先级
   * @param delay 延后执行的时间
   * @param period 任务周期执行的间隔，为0时只执行一次
   */
  public <T> void execute(ThreadPoolType type, @NonNull TaskWork<T> work, int threadSize,
      @IntRange(from = 1, to = 10) int priority, long delay, long period,
      java.util.concurrent.TimeUnit unit, CancelListener cancelListener,
      SuccessListener<T> successListener, FinishListener finishListener,
      ErrorListener errorListener
  ) {
    Task2<T> task = new Task2<>();
    task.setWork(work);
    task.setCancelListener(cancelListener);
    task.setErrorListener(errorListener);
    task.setFinishListener(finishListener);
    task.setSuccessListener(successListener);

    Executor executor = null;
    try {
      // Lookup order is the executor set for this type, then defaultExecutor, then a cached or new
      // pool from getPool.
      switch (type) {
        case Single:
          executor = singleExecutor;
          break;
        case Cache:
          executor = cacheExecutor;
          break;
        case Fixed:
          executor = fixedExecutors.get(threadSize);
          break;
        case CPU:
          executor = cpuExecutor;
          break;
        case IO:
          executor = ioExecutor;
          break;
        default:
      }
      if (executor == null) {
        executor = defaultExecutor;
      }
      if (executor == null) {
        executor = getPool(type, threadSize, priority);
      }
      if (taskQueue.contains(task)) {
        Log.e(TAG, "the task already being executed");
      } else {
        taskQueue.add(task);
      }
    } catch (Throwable e) {
    }
    // Also covers a selection step that threw, since that exception is swallowed.
    if (executor == null) {
      executor = getPool(type, threadSize, priority);
    }
    // With no delay and no period the task goes straight to the executor. A delay alone runs it
    // once after the delay, and a period repeats it at that fixed rate after the first delay, so
    // delay 0 with period 500 ms fires at 0, 500, 1000 ms.
    if (period == 0L && delay == 0L) {
      executor.execute(task);
    } else {
      if (period == 0L) {
        task.setPeriodic(false);
        Executor finalExecutor = executor;
        scheduler.schedule(() -> {
          // The queue check at fire time skips the run if the task was removed while waiting.
          if (!taskQueue.contains(task)) {
            return;
          }
          finalExecutor.execute(task);
        }, delay, unit);
      } else {
        task.setPeriodic(true);
        Executor finalExecutor = executor;
        // Keeping the future on the task lets its finish cancel the schedule.
        task.setFuture(scheduler.scheduleAtFixedRate(() -> {
          if (!taskQueue.contains(task)) {
            return;
          }
          finalExecutor.execute(task);
        }, delay, period, unit));
      }
    }
  }

  public <T> void schedule(ThreadPoolType type, @NonNull TaskWork<T> work, long delay, long period,
      @NonNull java.util.concurrent.TimeUnit unit) {
    // Priority 5 equals Thread.NORM_PRIORITY, and a Fixed type gets one thread. No listeners are
    // attached.
    execute(type, work, 1, 5, delay, period, unit, null, null, null, null);
  }

  public Queue<Task2> getTaskQueue() {
    return taskQueue;
  }

  @NonNull
  public PoolExecutor getPool(ThreadPoolType type, int size, int priority) {
    Map<Integer, PoolExecutor> poolMap = this.poolMap.get(type);
    // Fixed keys combine size and priority, so 4 threads at priority 5 give 405, and each count
    // and priority pair has its own pool. Other types key on priority alone and ignore size.
    int key = type == ThreadPoolType.Fixed ? size * 100 + priority : priority;
    PoolExecutor pool;
    if (poolMap == null) {
      poolMap = new ConcurrentHashMap<>();
      pool = PoolExecutor.create(type, size, priority);
      poolMap.put(key, pool);
      this.poolMap.put(type, poolMap);
    } else {
      pool = poolMap.get(key);
      if (pool != null) {
        // A cached pool that has been shut down is replaced by a new one under the same key.
        if (pool.isShutdown()) {
          pool = PoolExecutor.create(type, size, priority);
        }
      } else {
        pool = PoolExecutor.create(type, size, priority);
      }
      poolMap.put(key, pool);
    }
    if (pool == null) {
      pool = PoolExecutor.create(type, size, priority);
    }
    return pool;
  }

  /**
   * An executor given through these setters wins over pooled ones for its type; setting null falls
   * back to defaultExecutor, then getPool.
   */
  public void setCpuExecutor(Executor cpuExecutor) {
    this.cpuExecutor = cpuExecutor;
  }

  public void setIoExecutor(Executor ioExecutor) {
    this.ioExecutor = ioExecutor;
  }

  public void setSingleExecutor(Executor singleExecutor) {
    this.singleExecutor = singleExecutor;
  }
}
