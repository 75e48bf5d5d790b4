package executors;

import java.util.concurrent.ThreadPoolExecutor;

import pools.CpuExecutors;
import pools.IoExecutors;
import pools.NetworkExecutors;
import pools.SerialExecutors;

/**
 * Single static entry point to the shared thread pools. The default executor is the CPU pool.
 */
public class Executors2 {

  public static ThreadPoolExecutor getDefaultExecutor() {
    return CpuExecutors.getExecutor();
  }

  public static ThreadPoolExecutor getNetworkExecutor() {
    return NetworkExecutors.getExecutor();
  }

  public static ThreadPoolExecutor getSerialExecutor() {
    return SerialExecutors.getExecutor();
  }

  public static ThreadPoolExecutor getIoExecutor() {
    return IoExecutors.getExecutor();
  }

}
