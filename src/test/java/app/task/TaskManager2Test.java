package app.task;

import static org.junit.Assert.assertEquals;

import com.dalveren.threadpool.ThreadPoolType;

import org.junit.Test;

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
}
