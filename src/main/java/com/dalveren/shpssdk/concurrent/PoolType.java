package com.dalveren.shpssdk.concurrent;

/**
 * The kinds of executor the SDK's TaskScheduler keeps. NETWORK, IO, COMPUTATION, MAIN and CUSTOM
 * pick an executor registered with the scheduler; the others name the pool PriorityThreadPool
 * builds, and DEFAULT stands for "the scheduler's choice".
 */
public enum PoolType {
    DEFAULT,
    NETWORK,
    IO,
    COMPUTATION,
    MAIN,
    CUSTOM,
    SINGLE,
    CPU,
    CACHED,
    FIXED
}
