package com.dalveren.react.sdk.util.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

  @Test
  public void heavyThreadRunsAtBackgroundPriority() {
    Thread heavy = TaskManager.getHandler(TaskManager.HEAVY).getLooper().getThread();

    assertEquals(Thread.MIN_PRIORITY, heavy.getPriority());
  }
}
