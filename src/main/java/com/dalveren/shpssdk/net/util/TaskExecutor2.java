/*
 * Runs submitted Runnables on a shared thread pool.
 */
package com.dalveren.shpssdk.net.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor2 {
    /**
     * Because the LinkedBlockingQueue has no bound, tasks queue behind three busy core threads and
     * no extra threads are made. The 60-second keep-alive applies only to threads above the core
     * size.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(
            3,
            10,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>()
    );

    public void post(Runnable task) {
        executor.execute(task);
    }
}
