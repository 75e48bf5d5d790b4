package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.threadpool.ThreadPoolType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskManager2Test {

    @Test
    public void fixedPoolsKeepTheirOwnThreadCount() {
        TaskManager2 manager = new TaskManager2();
        PoolExecutor two = manager.getPool(ThreadPoolType.Fixed, 2, 5);
        PoolExecutor three = manager.getPool(ThreadPoolType.Fixed, 3, 5);

        assertEquals(3, three.getMaximumPoolSize());
        assertEquals(two, manager.getPool(ThreadPoolType.Fixed, 2, 5));
        two.shutdown();
        three.shutdown();
    }

    @Test
    public void scheduleRunsAFixedTaskWithNoPresetExecutor() throws Exception {
        TaskManager2 manager = new TaskManager2();
        CountDownLatch ran = new CountDownLatch(1);

        manager.schedule(ThreadPoolType.Fixed, () -> {
            ran.countDown();
            return null;
        }, 0, 0, TimeUnit.MILLISECONDS);

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        manager.getPool(ThreadPoolType.Fixed, 1, 5).shutdown();
    }
}
