package com.dalveren.threadpool;

/**
 * The kinds of pool the task manager keeps: cached, single-thread, CPU-bound, IO-bound, and fixed
 * pools of a given size.
 */
public enum ThreadPoolType {
  Cache, Single, CPU, IO, Fixed
}
