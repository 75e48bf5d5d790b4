/*
 * Routes thread creation through create, which logs and applies the fixed stack size. factory
 * wraps create with numbered names, and replace rebuilds an existing thread through it.
 */
package com.dalveren.apm.base.optimize;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.apm.base.log.ApmLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadOptimizeProxy {

  public static final String TAG = "ThreadOptimizeProxy";

  // Stack size passed to every thread created here.
  public static final long optimizeStackSize = -524288L;

  public static Thread create(
      @Nullable ThreadGroup group, @NonNull Runnable runnable, @NonNull String name) {
    ApmLog.INSTANCE.d(TAG, () -> "[create] name:" + name + " size:" + optimizeStackSize);
    return new Thread(group, runnable, name, optimizeStackSize);
  }

  public static ThreadFactory factory(@Nullable ThreadGroup group, @Nullable String namePrefix) {
    return new ThreadFactory() {
      // Each factory has its own counter, so names are prefix plus 1, 2, 3 and so on; a null
      // prefix yields "null1".
      public final AtomicInteger threadIdIncrementer = new AtomicInteger(0);

      @Override
      public Thread newThread(Runnable r) {
        String name = namePrefix + threadIdIncrementer.incrementAndGet();
        return ThreadOptimizeProxy.create(group, r, name);
      }
    };
  }

  public static Thread replace(Thread oldThread) {
    // The old Thread is passed as the Runnable, so the new thread calls its run method, which runs
    // its original target. The old thread is not started here.
    return ThreadOptimizeProxy.create(
        oldThread.getThreadGroup(),
        oldThread,
        oldThread.getName());
  }
}
