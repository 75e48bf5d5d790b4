/*
 * ThreadPoolExecutor whose queue is given a reference to the pool it feeds. Its factory sets core
 * size, maximum size, keep-alive and queue options for each pool type.
 */
package app.task;

import androidx.annotation.NonNull;

import com.dalveren.threadpool.ApcLinkedBlockingQueue;
import com.dalveren.threadpool.ApcThreadFactory;
import com.dalveren.threadpool.ThreadPoolType;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolExecutor extends ThreadPoolExecutor {

  /**
   * Read once when the class loads; with 8 processors, CPU pools get 9 core and 17 maximum
   * threads, and IO pools get a fixed 17.
   */
  public static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();

  /**
   * @param corePoolSize    核心线程数
   * @param maximumPoolSize 最大线程数
   * @param keepAliveTime   线程存活时间
   * @param unit            线程存活时间单位
   * @param workQueue       任务队列
   * @param threadFactory   线程工厂
   */
  public PoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit,
      ApcLinkedBlockingQueue workQueue, ThreadFactory threadFactory
  ) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
        threadFactory
    );
    workQueue.setThreadPool(this);
  }

  @NonNull
  public static PoolExecutor create(ThreadPoolType type, int size, int priority) {
    // Cache has no core threads and grows to 128, and idle threads end after 60 seconds. Single
    // runs one thread. The default case, which serves Fixed, uses size for both limits, so a size
    // below 1 makes the constructor throw.
    switch (type) {
      case Cache:
        return new PoolExecutor(0, 128, 60L, TimeUnit.SECONDS,
            new ApcLinkedBlockingQueue(true), new ApcThreadFactory(priority, type)
        );
      case Single:
        return new PoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new ApcLinkedBlockingQueue(), new ApcThreadFactory(priority, type)
        );
      case CPU:
        return new PoolExecutor(CORE_COUNT + 1, CORE_COUNT * 2 + 1, 30L, TimeUnit.SECONDS,
            new ApcLinkedBlockingQueue(true), new ApcThreadFactory(priority, type)
        );
      case IO:
        return new PoolExecutor(2 * CORE_COUNT + 1, 2 * CORE_COUNT + 1, 30L, TimeUnit.SECONDS,
            new ApcLinkedBlockingQueue(), new ApcThreadFactory(priority, type)
        );
      default:
        return new PoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS,
            new ApcLinkedBlockingQueue(true), new ApcThreadFactory(priority, type)
        );
    }
  }
}
