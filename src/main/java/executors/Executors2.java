/*
 * Static shortcuts to thread pools from the TaskManager2 singleton, each asking for normal thread
 * priority with a different ThreadPoolType: CPU, Cache for network work, Single and IO.
 */
package executors;

import java.util.concurrent.ThreadPoolExecutor;

import app.task.TaskManager2;

import com.dalveren.threadpool.ThreadPoolType;

public class Executors2 {

  public static ThreadPoolExecutor getDefaultExecutor() {
    return TaskManager2.getInstance().getPool(ThreadPoolType.CPU, 0, Thread.NORM_PRIORITY);
  }

  public static ThreadPoolExecutor getNetworkExecutor() {
    return TaskManager2.getInstance().getPool(ThreadPoolType.Cache, 0, Thread.NORM_PRIORITY);
  }

  public static ThreadPoolExecutor getSerialExecutor() {
    // Only the serial pool passes 1 as the second argument; the others pass 0.
    return TaskManager2.getInstance().getPool(ThreadPoolType.Single, 1, Thread.NORM_PRIORITY);
  }

  public static ThreadPoolExecutor getIoExecutor() {
    return TaskManager2.getInstance().getPool(ThreadPoolType.IO, 0, Thread.NORM_PRIORITY);
  }

}
