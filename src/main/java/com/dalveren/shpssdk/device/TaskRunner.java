/*
 * Runs Runnables on a background pool after an optional delay in milliseconds. A lazily created
 * singleton records once whether TaskManager2 can be obtained; if so every task goes to its CPU
 * pool, otherwise to TaskScheduler using the pool type it resolves, or DEFAULT when none is
 * resolved. Each Runnable is wrapped in a callable that returns null.
 */
package com.dalveren.shpssdk.device;

import app.task.TaskManager2;

import com.dalveren.shpssdk.concurrent.PoolType;
import com.dalveren.shpssdk.concurrent.TaskScheduler;
import com.dalveren.threadpool.ThreadPoolType;

import java.util.concurrent.TimeUnit;

public class TaskRunner {

    /**
     * True only when TaskManager2.getInstance() returned without throwing; any Throwable,
     * including a class-loading error, selects the TaskScheduler path for the life of the
     * singleton.
     */
    public boolean available;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile TaskRunner instance;

    public TaskRunner() {
        try {
            TaskManager2.getInstance();
            available = true;
        } catch (Throwable thr) {
            available = false;
        }
    }

    public static boolean post(final Runnable runnable) {
        return postDelayed(runnable, 0L);
    }

    /**
     * Returns false for a null runnable or when scheduling throws, after logging; true means the
     * task was handed to a scheduler, not that it ran. Negative delays are clamped to 0.
     */
    public static boolean postDelayed(final Runnable runnable, long delayed) {
        if (runnable == null) {
            return false;
        }
        try {
            if (getInstance().available) {
                TaskManager2.getInstance().schedule(
                        ThreadPoolType.CPU,
                        () -> {
                            runnable.run();
                            return null;
                        },
                        Math.max(delayed, 0),
                        0,
                        TimeUnit.MILLISECONDS);
                return true;
            } else {
                PoolType poolType = TaskScheduler.getInstance().resolveExecutorType();
                if (poolType != null) {
                    TaskScheduler.getInstance().scheduleTask(
                            poolType,
                            () -> {
                                runnable.run();
                                return null;
                            },
                            Math.max(delayed, 0),
                            0,
                            TimeUnit.MILLISECONDS);
                    return true;
                } else {
                    // Falling back to PoolType.DEFAULT means the TaskScheduler path still
                    // schedules when no pool type is resolved.
                    TaskScheduler.getInstance().scheduleTask(
                            PoolType.DEFAULT,
                            () -> {
                                runnable.run();
                                return null;
                            },
                            Math.max(delayed, 0),
                            0,
                            TimeUnit.MILLISECONDS);
                    return true;
                }
            }
        } catch (Throwable thr) {
            LogUtils.warnThrowable(thr);
        }
        return false;
    }

    /**
     * Created on first use; the lock is taken only while instance is still null.
     */
    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (TaskRunner.class) {
                if (instance == null) {
                    instance = new TaskRunner();
                }
            }
        }
        return instance;
    }
}
