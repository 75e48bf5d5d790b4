/*
 * Work queue for PriorityThreadPool that can refuse tasks to force the pool to grow.
 * ThreadPoolExecutor treats a false offer as a cue to add a non-core thread. So a
 * thread-preferring queue returns false while the pool is below its maximum, and queues only once
 * the maximum is reached.
 */
package com.dalveren.shpssdk.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池任务队列：开启优先创建线程时，线程数未达到最大线程数前优先创建新线程，否则将任务入队
 */
public class TaskQueue extends LinkedBlockingQueue {

  /**
   * 线程池
   */
  public PriorityThreadPool executor;

  /**
   * 是否优先创建线程
   */
  public boolean preferThreadCreation;

  public TaskQueue() {
  }

  public TaskQueue(boolean preferThreadCreation) {
    this.preferThreadCreation = preferThreadCreation;
  }

  /**
   * The raw LinkedBlockingQueue type makes the argument an Object; a non-Runnable element fails
   * this cast with ClassCastException.
   */
  @Override
  public boolean offer(Object runnable) {
    return offerTask((Runnable) runnable);
  }

  public boolean offerTask(Runnable runnable) {
    // 当线程数大于核心线程数、小于最大线程数，优先开启新线程
    if (preferThreadCreation) {
      ThreadPoolExecutor executor = this.executor;
      // Example: core 5, max 9, 6 live threads: offer returns false and the executor starts a
      // seventh thread for the task.
      if (executor != null && executor.getPoolSize() < this.executor.getMaximumPoolSize()) return false;
    }
    // 核心线程满的情况下放入队列
    return super.offer(runnable);
  }

  public void setExecutor(PriorityThreadPool executor) {
    this.executor = executor;
  }
}
