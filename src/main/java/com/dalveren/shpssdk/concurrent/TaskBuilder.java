/*
 * Collects a task, its listeners and scheduling options through chained setters, then passes them
 * all to the TaskScheduler singleton in one call. execute checks its inputs first and returns
 * silently, with no error or callback, in three cases: when type or task is missing, when FIXED
 * has no positive core size, or when a delay or period is set without a time unit.
 */
package com.dalveren.shpssdk.concurrent;

import androidx.annotation.IntRange;

import java.util.concurrent.TimeUnit;

public class TaskBuilder<T> {
  public PoolType type;
  public Callbacks.Task2<T> task;
  public Callbacks.OnStartListener startListener;
  public Callbacks.OnErrorListener errorListener;
  public Callbacks.OnSuccessListener2<T> successListener;
  public Callbacks.OnCompleteListener2 completeListener;
  /**
   * Zero delay and period need no timeUnit; any nonzero value requires one, or execute does
   * nothing.
   */
  public long delay = 0;
  public long period = 0;
  public TimeUnit timeUnit;
  public int priority = Thread.NORM_PRIORITY;
  /**
   * Checked by execute only for FIXED, but passed through to the scheduler for every type.
   */
  public int corePoolSize;

  public TaskBuilder() {}

  public TaskBuilder<T> setType(PoolType type) {
    this.type = type;
    return this;
  }

  public TaskBuilder<T> setTask(Callbacks.Task2<T> task) {
    this.task = task;
    return this;
  }

  public TaskBuilder<T> setStartListener(Callbacks.OnStartListener listener) {
    this.startListener = listener;
    return this;
  }

  public TaskBuilder<T> setErrorListener(Callbacks.OnErrorListener listener) {
    this.errorListener = listener;
    return this;
  }

  public TaskBuilder<T> setSuccessListener(Callbacks.OnSuccessListener2<T> listener) {
    this.successListener = listener;
    return this;
  }

  public TaskBuilder<T> setCompleteListener(Callbacks.OnCompleteListener2 listener) {
    this.completeListener = listener;
    return this;
  }

  public TaskBuilder<T> setDelay(long delay) {
    this.delay = delay;
    return this;
  }

  public TaskBuilder<T> setPeriod(long period) {
    this.period = period;
    return this;
  }

  public TaskBuilder<T> setTimeUnit(TimeUnit timeUnit) {
    this.timeUnit = timeUnit;
    return this;
  }

  /**
   * IntRange is only a lint hint; an out-of-range value is stored as given.
   */
  public TaskBuilder<T> setPriority(@IntRange(from = Thread.MIN_PRIORITY, to = Thread.MAX_PRIORITY) int priority) {
    this.priority = priority;
    return this;
  }

  public TaskBuilder<T> setCorePoolSize(int coreSize) {
    this.corePoolSize = coreSize;
    return this;
  }

  public void execute() {
    if (type == null || task == null) {
      return;
    }
    // FIXED sizes its pool from corePoolSize alone, so a non-positive value is rejected here.
    if (corePoolSize <= 0 && type == PoolType.FIXED) {
      return;
    }
    if (timeUnit == null && (delay != 0 || period != 0)) {
      return;
    }
    // The builder keeps its fields after submitting, so calling execute again submits the same
    // task and listeners once more.
    TaskScheduler.getInstance()
        .submitTask(
            type,
            task,
            corePoolSize,
            priority,
            delay,
            period,
            timeUnit,
            startListener,
            successListener,
            completeListener,
            errorListener);
  }
}
