package com.dalveren.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of one pool, named after the pool type, at the given thread priority (1 to 10).
 */
public class ApcThreadFactory implements ThreadFactory {

  private final int priority;
  private final ThreadPoolType type;
  private final AtomicInteger count = new AtomicInteger();

  public ApcThreadFactory(int priority, ThreadPoolType type) {
    this.priority = priority;
    this.type = type;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, "apc-" + type.name() + "-" + count.incrementAndGet());
    thread.setPriority(priority);
    return thread;
  }
}
