/*
 * Builds ThreadPoolExecutor instances sized by pool type, each paired with its own TaskQueue and
 * PriorityThreadFactory. The constructor hands the pool back to its queue, because the queue reads
 * the pool's current and maximum size when deciding whether to accept a task.
 */
package com.dalveren.shpssdk.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  public static final int MAX_POOL_SIZE = 128;

  /**
   * 构造函数
   *
   * @param corePoolSize 核心线程数
   * @param maximumPoolSize 最大线程数
   * @param keepAliveTime 线程存活时间
   */
  public PriorityThreadPool(
      int corePoolSize,
      int maximumPoolSize,
      long keepAliveTime,
      TimeUnit unit,
      TaskQueue workQueue,
      ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    // This has to follow super(): until the queue holds the executor, a thread-preferring queue
    // accepts every task like a plain queue.
    workQueue.setExecutor(this);
  }

  /**
   * 创建一个线程池
   *
   * @param type 线程池类型
   * @param corePoolSize 核心线程池大小
   * @param priority 线程优先级
   * @return 线程池
   */
  public static @NonNull PriorityThreadPool newExecutor(
      PoolType type, int corePoolSize, int priority) {
    // Worked sizes with 4 processors: CPU gets core 5 and max 9, IO gets 9 and 9, and CACHED grows
    // from 0 up to 128 threads.
    switch (type) {
      case SINGLE:
        return new PriorityThreadPool(
            1, 1, 0, TimeUnit.MILLISECONDS, new TaskQueue(), new PriorityThreadFactory(priority, type));
      // Queues built with true make the executor start extra threads up to the maximum before
      // queueing. With a plain queue, which is unbounded, offer never fails, so threads never grow
      // past the core size.
      case CPU:
        return new PriorityThreadPool(
            CPU_COUNT + 1, 2 * CPU_COUNT + 1, 30, TimeUnit.SECONDS, new TaskQueue(true), new PriorityThreadFactory(priority, type));
      case CACHED:
        return new PriorityThreadPool(
            0, MAX_POOL_SIZE, 60, TimeUnit.SECONDS, new TaskQueue(true), new PriorityThreadFactory(priority, type));
      case IO:
        return new PriorityThreadPool(
            2 * CPU_COUNT + 1, 2 * CPU_COUNT + 1, 30, TimeUnit.SECONDS, new TaskQueue(), new PriorityThreadFactory(priority, type));
      // FIXED and any unlisted type use the caller's corePoolSize for both sizes; a value of zero
      // or less makes the ThreadPoolExecutor constructor throw IllegalArgumentException.
      case FIXED:
      default:
        return new PriorityThreadPool(
            corePoolSize, corePoolSize, 0, TimeUnit.MILLISECONDS, new TaskQueue(true), new PriorityThreadFactory(priority, type));
    }
  }
}
