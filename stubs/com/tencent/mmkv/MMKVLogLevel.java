package com.tencent.mmkv;

/** Stand-in for MMKV's log level (MMKV's store is native code, which no JVM here can load). */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
