package com.dalveren.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Task queue of a pool. When made with {@code growFirst}, it refuses a task while the pool can
 * still add threads, so the pool grows to its maximum before tasks wait in the queue.
 */
public class ApcLinkedBlockingQueue extends LinkedBlockingQueue<Runnable> {

  private final boolean growFirst;
  private volatile ThreadPoolExecutor threadPool;

  public ApcLinkedBlockingQueue() {
    this(false);
  }

  public ApcLinkedBlockingQueue(boolean growFirst) {
    this.growFirst = growFirst;
  }

  public void setThreadPool(ThreadPoolExecutor threadPool) {
    this.threadPool = threadPool;
  }

  @Override
  public boolean offer(Runnable runnable) {
    ThreadPoolExecutor pool = threadPool;
    if (growFirst && pool != null && pool.getPoolSize() < pool.getMaximumPoolSize()) {
      return false;
    }
    return super.offer(runnable);
  }
}
