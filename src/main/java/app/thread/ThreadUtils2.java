/*
 * Provides blocking helpers for Android threads: waiting on a latch or monitor while putting off
 * interrupts, checking that the caller is on the main thread, and running work on a Handler's
 * thread while the caller blocks until it finishes. callOnThread runs the work inline when the
 * caller already owns the handler's looper. Otherwise it posts the work and waits on a one-count
 * latch through awaitUninterruptibly, which relies on runUninterruptibly. A failure is rethrown to
 * the caller as a RuntimeException whose stack trace joins the worker's frames to the caller's.
 * runOnThread adapts a Runnable onto callOnThread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class ThreadUtils2 {
    /**
     * Blocks until the latch reaches zero; an interrupt while waiting does not end the wait, it
     * only re-sets the interrupt flag after the wait returns.
     */
    public static void awaitUninterruptibly(final CountDownLatch latch) {
        runUninterruptibly(new InterruptibleTask() {
            @Override
            public void run() throws InterruptedException {
                latch.await();
            }
        });
    }

    public static void assertMainThread() {
        // The main thread is taken to be the thread that owns the main Looper.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /** Creates a combined StackTraceElement[] containing the StackTraceElement[] of both arguments. */
    private static StackTraceElement[] concatStackTraces(
            StackTraceElement[] inner, StackTraceElement[] outer) {
        // The inner frames come first, so the trace reads from the failing frame on the worker
        // thread down to the caller's frames; with 3 inner and 5 outer frames, the outer ones land
        // at indices 3 to 7.
        final StackTraceElement[] combined = new StackTraceElement[inner.length + outer.length];
        System.arraycopy(inner, 0, combined, 0, inner.length);
        System.arraycopy(outer, 0, combined, inner.length, outer.length);
        return combined;
    }

    private static interface InterruptibleTask {
        public void run() throws InterruptedException;
    }

    /**
     * Each InterruptedException restarts the task from the beginning, so tasks must be safe to
     * repeat; a latch await or a monitor wait is.
     */
    private static void runUninterruptibly(InterruptibleTask task) {
        boolean wasInterrupted = false;
        while (true) {
            try {
                task.run();
                break;
            } catch (InterruptedException e) {
                // Retry the task, but remember the interrupt and restore it once the task has finished.
                wasInterrupted = true;
            }
        }
        // Catching InterruptedException clears the thread's interrupt flag, so it is set again
        // here to let callers still see the interrupt.
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static <V> V callOnThread(Handler handler, Callable<V> callable) {
        // Running inline is required here: posting to the current thread and then blocking would
        // stop the looper from ever running the post.
        if (handler.getLooper().getThread() ==  Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The holders are written on the handler thread and read after the latch opens; countDown
        // followed by await makes those writes visible to the caller.
        class ResultHolder {
            public V value;
        }
        final ResultHolder resultHolder = new ResultHolder();
        class ExceptionHolder {
            public Exception exception;
        }
        final ExceptionHolder errorHolder = new ExceptionHolder();
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    resultHolder.value = callable.call();
                } catch (Exception e) {
                    errorHolder.exception = e;
                }
                // The count drops after both the success branch and the catch branch, so the
                // waiting caller is released either way.
                latch.countDown();
            }
        });
        awaitUninterruptibly(latch);
        if (errorHolder.exception != null) {
            RuntimeException e = new RuntimeException(errorHolder.exception);
            e.setStackTrace(concatStackTraces(errorHolder.exception.getStackTrace(), e.getStackTrace()));
            throw e;
        }
        return resultHolder.value;
    }

    public static void runOnThread(Handler handler, final Runnable runnable) {
        callOnThread(handler, new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        });
    }

    /**
     * The caller must hold the lock's monitor, or wait throws IllegalMonitorStateException; any
     * notify ends the wait.
     */
    public static void waitUninterruptibly(final Object lock) {
        runUninterruptibly(new InterruptibleTask() {
            @Override
            public void run() throws InterruptedException {
                lock.wait();
            }
        });
    }
}
