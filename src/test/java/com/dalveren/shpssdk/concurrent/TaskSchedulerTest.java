package com.dalveren.shpssdk.concurrent;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    @Test
    public void cancelAllFinishesAScheduledPeriodicTask() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        new TaskBuilder<Object>()
                .setType(PoolType.CPU)
                .setTask(() -> null)
                .setDelay(200)
                .setPeriod(200)
                .setTimeUnit(TimeUnit.MILLISECONDS)
                .setCompleteListener(finished::countDown)
                .execute();

        TaskScheduler.getInstance().cancelAll();

        assertTrue(finished.await(5, TimeUnit.SECONDS));
    }
}
