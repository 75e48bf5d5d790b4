/*
 * Creates pool threads, sets each thread's priority and installs the shared uncaught-exception
 * handler on it. Each thread is named from its pool type, a fixed decoded separator and a running
 * counter. A throwable thrown by the wrapped runnable is caught and logged inside run, so it does
 * not end the thread by escaping run.
 */
package com.dalveren.shpssdk.concurrent;

import android.util.Log;

import com.dalveren.shpssdk.util.StringDecoder;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extending AtomicInteger makes the factory its own thread counter: getAndIncrement yields 0, 1, 2
 * and so on for successive threads of one factory.
 */
public class PriorityThreadFactory extends AtomicInteger implements ThreadFactory {
  public static final String TAG = PriorityThreadFactory.class.getSimpleName();

  public int priority;
  public PoolType type;

  public PriorityThreadFactory(int priority, PoolType type) {
    this.priority = priority;
    this.type = type;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread mThread =
        new Thread(
            runnable,
            type.name()
                + StringDecoder.decode("58071819195A1C1813100F5A", "uwwvuwuvw")
                + getAndIncrement()) {
          @Override
          public void run() {
            // Catching here keeps a failing runnable from propagating out of run; the throwable is
            // logged with a fixed decoded message.
            try {
              super.run();
            } catch (Throwable throwable) {
              Log.e(
                  TAG,
                  StringDecoder.decode(
                      "0400181914151B1056021D0418020457011E041A0116171B1255011E1C1A125505021B181F1B11",
                      "vuvwuwwuv"),
                  throwable);
            }
          }
        };
    // Thread.setPriority throws IllegalArgumentException for values outside MIN_PRIORITY to
    // MAX_PRIORITY, so an out-of-range priority fails at thread creation.
    mThread.setPriority(priority);
    mThread.setUncaughtExceptionHandler(UncaughtHandler.getInstance());
    return mThread;
  }
}
