/*
 * Lazily creates three message handlers (one on the main thread, one on a light background looper
 * thread and one on a minimum-priority heavy background looper thread) and routes Runnables to
 * them. Each post helper returns early on a null task, then calls assertInit for its type so the
 * handler exists. It then posts immediately, after a delay, or at the front of the queue.
 * runOnUIThread instead runs the task inline when the caller is already on the main thread.
 */
package com.dalveren.react.sdk.util.task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TaskManager {
  public  static final int UI    = 0;
  public  static final int LIGHT = 1;
  public  static final int HEAVY = 2;

  /**
   * SOURCE retention means only lint checks callers; nothing rejects a bad int at runtime.
   */
  @IntDef(value = {UI, LIGHT, HEAVY})
  @Retention(RetentionPolicy.SOURCE)
  public @interface Type {
  }

  /**
   * Shared process-wide and null until assertInit creates each one on first use.
   */
  public static Handler mUiHandler;
  public static Handler mLightHandler;
  public static Handler mHeavyHandler;

  /**
   * Synchronized on the class, so two threads racing on first use still create only one handler
   * and one thread per type; each call creates at most the requested handler, and an unknown type
   * does nothing.
   */
  public static synchronized void assertInit(@Type int type) {
    if (type == UI && mUiHandler == null) {
      mUiHandler = new Handler(Looper.getMainLooper());
    } else if (type == LIGHT && mLightHandler == null) {
      mLightHandler = new WorkHandlerThread("light-thread").getHandler();
    } else if (type == HEAVY && mHeavyHandler == null) {
      WorkHandlerThread heavyThread = new WorkHandlerThread("heavy-thread");
      // The priority is set before getHandler starts the thread.
      heavyThread.setPriority(Thread.MIN_PRIORITY);
      mHeavyHandler = heavyThread.getHandler();
    }
  }

  /**
   * For example, getHandler(5) matches no branch and returns null without creating anything.
   */
  public static Handler getHandler(@Type int type) {
    if (type == UI) {
      assertInit(UI);
      return mUiHandler;
    } else if (type == LIGHT) {
      assertInit(LIGHT);
      return mLightHandler;
    } else if (type == HEAVY) {
      assertInit(HEAVY);
      return mHeavyHandler;
    }
    return null;
  }

  /**
   * The main thread is identified as the thread that owns the main looper.
   */
  public static boolean isRunOnUIThread() {
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }

  @AnyThread
  public static void postOnUIThread(Runnable task) {
    if (task == null) {
      return;
    }

    assertInit(UI);
    mUiHandler.post(task);
  }

  @AnyThread
  public static void postOnLightThread(Runnable task) {
    if (task == null) {
      return;
    }

    assertInit(LIGHT);
    mLightHandler.post(task);
  }

  @AnyThread
  public static void postOnHeavyThread(Runnable task) {
    if (task == null) {
      return;
    }

    assertInit(HEAVY);
    mHeavyHandler.post(task);
  }

  @AnyThread
  public static void postDelayedOnUIThread(Runnable task, long delayMs) {
    if (task == null) {
      return;
    }

    assertInit(UI);
    mUiHandler.postDelayed(task, delayMs);
  }

  @AnyThread
  public static void postDelayedOnLightThread(Runnable task, long delayMs) {
    if (task == null) {
      return;
    }

    assertInit(LIGHT);
    mLightHandler.postDelayed(task, delayMs);
  }

  @AnyThread
  public static void postDelayedOnHeavyThread(Runnable task, long delayMs) {
    if (task == null) {
      return;
    }

    assertInit(HEAVY);
    mHeavyHandler.postDelayed(task, delayMs);
  }

  @AnyThread
  public static void runOnUIThread(Runnable task) {
    if (task == null) {
      return;
    }

    // When already on the main thread the task runs synchronously before this method returns,
    // unlike postOnUIThread, which always queues it.
    if (isRunOnUIThread()) {
      task.run();
    } else {
      assertInit(UI);
      mUiHandler.post(task);
    }
  }

  @AnyThread
  public static void postAtFrontOfUIThread(Runnable task) {
    if (task == null) {
      return;
    }

    assertInit(UI);
    // The task goes ahead of messages already queued on the main looper.
    mUiHandler.postAtFrontOfQueue(task);
  }
}
