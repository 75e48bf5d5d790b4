package com.dalveren.shpssdk.concurrent;

/**
 * The kinds of executor the SDK's TaskScheduler keeps; PriorityThreadPool builds one per kind and
 * DEFAULT stands for "the scheduler's choice".
 */
public enum PoolType {
    DEFAULT,
    SINGLE,
    CPU,
    CACHED,
    IO,
    FIXED
}
