package com.tencent.mmkv;

/** Stand-in for MMKV's answer to a damaged file (MMKV's store is native code, which no JVM here can load). */
public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
